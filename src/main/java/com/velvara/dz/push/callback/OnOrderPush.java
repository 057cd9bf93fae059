package com.velvara.dz.push.callback;

import com.velvara.dz.push.domain.OrderDto;

/**
 * 自定义推送--订单
 */
public interface OnOrderPush {
    /**
     * 有订单结果推送
     *
     * @param orderDto
     */
    void onOrderPush(OrderDto orderDto);
}
