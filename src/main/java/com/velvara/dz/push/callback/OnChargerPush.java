package com.velvara.dz.push.callback;

import com.velvara.dz.push.domain.ChargeDto;

/**
 * 自定义推送--充电
 */
public interface OnChargerPush {
    /**
     * 有充电结果推送
     *
     * @param chargeDto
     */
    void onChargerPush(ChargeDto chargeDto);
}
