package com.velvara.dz.push.analysis;

/**
 * 自定义推送--动作
 */
public interface PushAction {
    //约桩推送
    String BOOK = "1001";
    //充电推送
    String CHARGE = "1002";
    //订单推送
    String ORDER = "1003";
    //故障推送
    String ERROR = "1004";

}
