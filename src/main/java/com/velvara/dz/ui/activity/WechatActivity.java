/*
 * Declares the act_wechat layout for BaseSlideActivity to show, and answers true when the parent
 * asks isInitBackBtn.
 */
package com.velvara.dz.ui.activity;

import com.velvara.dz.R;

import custom.frame.ui.activity.BaseSlideActivity;

/**
 * 功能描述：微信页面
 */
public class WechatActivity extends BaseSlideActivity {

    @Override
    public int getLayoutID() {
        return R.layout.act_wechat;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }
}
