package com.velvara.dz.push.callback;

import com.velvara.dz.push.domain.ReservationDto;

/**
 * 自定义推送--约桩
 */
public interface OnBookPush {
    /**
     * 有约桩结果推送
     *
     * @param reservationDto
     */
    void onBookPush(ReservationDto reservationDto);
}
