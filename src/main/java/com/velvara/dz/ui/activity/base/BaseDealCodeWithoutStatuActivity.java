/*
 * BaseSlideWithoutStatusActivity variant whose response-code error hook keeps the superclass
 * handling, then hands the task and response to CodeDealHelper.
 */
package com.velvara.dz.ui.activity.base;

import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideWithoutStatusActivity;

public abstract class BaseDealCodeWithoutStatuActivity extends BaseSlideWithoutStatusActivity{
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task,response);
        CodeDealHelper.getInstance(this).dealCode(task,response);
    }
}
