/*
 * Shows the about screen with a back button and fills the version line from the installed
 * package's versionName.
 */
package com.velvara.dz.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.velvara.dz.R;

import custom.frame.ui.activity.BaseSlideActivity;

/**
 * 功能描述：关于我们页面，显示应用图标、名称和版本
 */
public class AboutOurActivity extends BaseSlideActivity {

    @Override
    public int getLayoutID() {
        return R.layout.act_about;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView tvVersion = findViewById(R.id.act_about_version);
        try {
            // Looks up the app's own package. If the lookup fails, the version line is left empty.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
    }
}
