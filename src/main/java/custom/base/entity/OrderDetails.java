/*
 * Serializable line of an order: a service code and its amount, both strings.
 */
package custom.base.entity;

import java.io.Serializable;

/**
 * 订单明细
 */
public class OrderDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serviceNo;//服务费100001，充电费100002，预约费100003
    /**
     * The amount is text. Parse it, for example with new BigDecimal(realTotalPrice), before
     * summing, and expect null if it is unset.
     */
    private String realTotalPrice;//金额

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getRealTotalPrice() {
        return realTotalPrice;
    }

    public void setRealTotalPrice(String realTotalPrice) {
        this.realTotalPrice = realTotalPrice;
    }
}
