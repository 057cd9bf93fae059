/*
 * Static help screen that only supplies its layout and asks the base class for a back button.
 */
package com.velvara.dz.ui.activity;

import com.velvara.dz.R;

import custom.frame.ui.activity.BaseSlideActivity;

/**
 * 功能描述：使用帮助页面
 */
public class HelpActivity extends BaseSlideActivity {

    @Override
    public int getLayoutID() {
        return R.layout.act_help;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }
}
