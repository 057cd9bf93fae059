/*
 * Serializable payload of a failure push. actionType says which charging step failed, using the
 * codes in the class comment, and errorMsg carries the text.
 */
package com.velvara.dz.push.domain;

import java.io.Serializable;

/**
 * 自定义推送--故障
 * actionType："1"预约失败，"2"取消预约失败，"3"开启充电失败，"4"结束充电失败
 */
public class ErrorDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String actionType;
    private String errorMsg;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
