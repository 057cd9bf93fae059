/*
 * String codes naming three order types: booking, in-station charging, electricity top-up.
 */
package com.velvara.dz.data;

/**
 * 订单类型
 * 
 */
public interface ConstantsOrderMode {
	final String ORDER_MODE_BOOK = "100003"; // 预订充电
	final String ORDER_MODE_CHARGE = "100002";// 进站充电
	final String ORDER_MODE_ELECTRICITY = "100001"; // 电费充值
}
