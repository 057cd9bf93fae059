/*
 * Wraps a single balance string. IRequest.getUserBalance parses its reply data into this type.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 用户余额
 */
public class UserBalance implements Serializable {
    private static final long serialVersionUID = 1L;

    private String balance;//余额

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
