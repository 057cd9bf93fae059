/*
 * BaseStatusActivity variant that first runs the superclass response-code error handling, then
 * passes the same task and response to CodeDealHelper.
 */
package com.velvara.dz.ui.activity.base;

import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseStatusActivity;

public abstract class BaseDealCodeWithoutSlideActivity extends BaseStatusActivity{
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task,response);
        CodeDealHelper.getInstance(this).dealCode(task,response);
    }
}
