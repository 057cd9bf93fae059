/*
 * Represents one order in a list: number, creation time, status code, total and its detail lines.
 * IRequest.requestFundList parses each array element of its reply into this type.
 */
package custom.base.entity.base;

import custom.base.entity.OrderDetails;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表中的一条订单
 */
public class OrderBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;//订单号
    private String createTime;//格式yyyy-MM-dd HH:mm:ss
    private String status;//"0"待支付，"7"已完成
    /**
     * The total is text. Parse it, for example with new BigDecimal, before adding totals together.
     */
    private String caculatedTotalPrice;//订单总价
    /**
     * Starts as an empty list, so the getter returns null only if setOrderDetails was given null.
     * The getter returns this same list, so a caller's changes to it show up in the order.
     */
    private ArrayList<OrderDetails> orderDetails = new ArrayList<>();//订单明细

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCaculatedTotalPrice() {
        return caculatedTotalPrice;
    }

    public void setCaculatedTotalPrice(String caculatedTotalPrice) {
        this.caculatedTotalPrice = caculatedTotalPrice;
    }

    public ArrayList<OrderDetails> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<OrderDetails> orderDetails) {
        this.orderDetails = orderDetails;
    }
}
