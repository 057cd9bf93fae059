/*
 * Serializable payload of an order push, carrying the action type and the order number it refers
 * to, both filled through the setters.
 */
package com.velvara.dz.push.domain;

import java.io.Serializable;

/**
 * 自定义推送--订单
 */
public class OrderDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String actionType;
    private String orderNo;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
