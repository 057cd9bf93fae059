/*
 * Gives fragments the same handling of failed response codes as the BaseDealCode activities: every
 * code error a request reports goes to the CodeDealHelper bound to the host activity, replacing
 * the base fragment's own handling.
 */
package com.velvara.dz.ui.fragment.base;

import com.velvara.dz.ui.activity.base.CodeDealHelper;

import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.fragment.BaseFragment;

/**
 * 统一处理请求失败码的Fragment，与ui.activity.base中的BaseDealCode系列Activity相同
 */
public abstract class BaseDealCodeFragment extends BaseFragment {
    /**
     * No super call: every code error goes only to CodeDealHelper, as in BaseDealCodeActivity.
     * The helper shows its dialog, so it is given the host activity.
     */
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        CodeDealHelper.getInstance(getActivity()).dealCode(task, response);
    }
}
