package com.velvara.dz.push.callback;

import com.velvara.dz.push.domain.ErrorDto;

/**
 * 自定义推送--故障
 */
public interface OnErrorPush {
    /**
     * 有故障推送
     *
     * @param errorDto
     */
    void onErrorPush(ErrorDto errorDto);
}
