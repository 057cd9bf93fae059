/*
 * Callback through which CardManager hands over one UserCard once it is available.
 */
package com.velvara.dz.utils.card;

import custom.base.entity.base.UserCard;

/**
 * 卡信息获取成功后，处理实现函数接口
 */
public interface OnCardsObtainListener {
    public void onCardsObtain(UserCard card);
}
