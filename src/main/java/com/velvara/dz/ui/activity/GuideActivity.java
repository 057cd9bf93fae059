/*
 * Entry screen that hosts a GuideFragment with its next button. When preferences say the guide is
 * not to be shown, it opens MainTabActivity and closes itself instead.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velvara.dz.ui.fragment.GuideFragment;
import com.velvara.dz.utils.PreferencesManager;

/**
 * 启动界面：需要显示引导时显示引导页（带进入按钮），否则直接进入主界面。
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferencesManager.getInstance(this).isShowGuideView()) {
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
            return;
        }
        // After a recreate, the fragment manager restores the fragment itself, so adding it again
        // would stack a second guide.
        if (savedInstanceState == null) {
            GuideFragment guideFragment = new GuideFragment();
            guideFragment.showNextBtn();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, guideFragment).commit();
        }
    }
}
