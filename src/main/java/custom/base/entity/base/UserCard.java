/*
 * Holds a single card number. IRequest.getUserCard parses its reply data into this type.
 */
package custom.base.entity.base;

import java.io.Serializable;

/**
 * 用户的充电卡
 */
public class UserCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo;//卡号

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
