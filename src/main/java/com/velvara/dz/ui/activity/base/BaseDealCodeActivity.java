/*
 * Sends every response-code error that reaches this BaseSlideActivity subclass to CodeDealHelper,
 * without calling the superclass handler.
 */
package com.velvara.dz.ui.activity.base;

import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

public abstract class BaseDealCodeActivity extends BaseSlideActivity{
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        CodeDealHelper.getInstance(this).dealCode(task,response);
    }
}
