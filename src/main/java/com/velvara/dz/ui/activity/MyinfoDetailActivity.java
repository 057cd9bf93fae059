/*
 * Displays the stored user's profile and links to the profile and password edit screens. Each
 * onResume calls initUserInfo, which creates a UserDBManager, reads the user and, when one exists,
 * fills the portrait, nickname, sex and signature views. Reloading on resume lets changes made on
 * either edit screen show when the user comes back. onClick picks the target edit activity by the
 * clicked view's id.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.db.UserDBManager;

import custom.base.entity.User;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.widgets.image.PortraitImageView;

/**
 * 详细信息
 */
public class MyinfoDetailActivity extends BaseSlideActivity {

    @Bind(R.id.act_info_detail_head_img)
    PortraitImageView pvHeadImg;

    @Bind(R.id.act_info_detail_nikename)
    TextView tvNikeName;

    @Bind(R.id.act_info_detail_sex)
    TextView tvSex;

    @Bind(R.id.act_info_detail_signature)
    TextView tvSignature;

    private User user;

    private UserDBManager manager;

    @Override
    public int getLayoutID() {
        return R.layout.act_my_info_detail;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }

    public void initUserInfo() {
        manager = new UserDBManager(this);
        user = manager.getUser();
        // With no stored user the views keep what they already showed, which on first display is
        // the layout's content.
        if (user != null) {
            pvHeadImg.displayImage(user.getHeadImage().getSmallImage());
            tvNikeName.setText(user.getNickName());
            // Only the exact string "1" shows 男; anything else, including null or "2", shows 女.
            // Calling equals on the literal keeps a null sex from throwing.
            tvSex.setText("1".equals(user.getSex()) ? "男" : "女");
            tvSignature.setText(user.getSignature());
        }
    }

    @OnClick({R.id.act_info_detail_edit_info, R.id.act_info_detail_edit_pwd})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_info_detail_edit_info:
                startActivity(new Intent(this, EditPersonalInfoActivity.class));
                break;
            case R.id.act_info_detail_edit_pwd:
                startActivity(new Intent(this, EditPassWordActivity.class));
                break;
        }
    }
}
