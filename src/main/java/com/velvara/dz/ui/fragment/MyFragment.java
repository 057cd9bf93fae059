/*
 * Drives the account tab: the header shows the authorised user's avatar, nickname and signature,
 * or a default avatar with a tap-to-log-in prompt when nobody is authorised, and a row shows the
 * current cache size. Both are refreshed on every onResume, which onFragmentResume also triggers.
 * initListener routes the rows to one onClick switch; the info, wallet and feedback rows open
 * their screens only when AuthManager allows, help and about always open, clearing the cache
 * recomputes the size, and logout asks for confirmation before clearing the stored auth.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.AboutOurActivity;
import com.velvara.dz.ui.activity.FeedBackActivity;
import com.velvara.dz.ui.activity.HelpActivity;
import com.velvara.dz.ui.activity.MyWalletActivity;
import com.velvara.dz.ui.activity.MyinfoDetailActivity;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.CacheUtils;
import com.velvara.dz.utils.ThreadUtils;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.User;
import custom.base.utils.ToastUtil;
import custom.frame.ui.fragment.BaseFragment;
import custom.widgets.image.PortraitImageView;

public class MyFragment extends BaseFragment {

    @Bind(R.id.fragment_my_head_img)
    PortraitImageView pvHeadImg;
    @Bind(R.id.fragment_my_nike_name)
    TextView tvNikeName;
    @Bind(R.id.fragment_my_signature)
    TextView tvSignature;
    @Bind(R.id.fragment_my_exit)
    TextView tvExitUser;
    @Bind(R.id.fragment_my_help)
    RelativeLayout rlDZHelp;
    @Bind(R.id.fragment_my_about)
    RelativeLayout rlDZAbout;
    @Bind(R.id.fragment_my_clear_cache)
    LinearLayout llClearCache;
    @Bind(R.id.fragment_my_wallet)
    RelativeLayout rlWallet;
    @Bind(R.id.fragment_my_feed_back)
    RelativeLayout rlFeedBack;
    @Bind(R.id.fragment_my_info_detail)
    RelativeLayout rlMyInfoDetail;
    @Bind(R.id.fragment_my_clac_cache)
    TextView tvCacheSize;

    /**
     * Last user read from AuthManager in initUserInfo; null means nobody is logged in.
     */
    private User user;
    /**
     * Created in initClass; clacCacheSize and the clear-cache row both use these, so they must
     * exist before either runs.
     */
    private CacheUtils cacheUtils;
    private ThreadUtils threadUtils;

    @Override
    public void onFragmentResume() {
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUserInfo();
        clacCacheSize();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        cacheUtils = new CacheUtils();
        threadUtils = new ThreadUtils();
    }

    @Override
    public void initListener() {
        // The fragment is the listener for every row, so each id needs a case in onClick; an id
        // without one is ignored by the switch.
        tvExitUser.setOnClickListener(this);
        rlDZHelp.setOnClickListener(this);
        rlDZAbout.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        rlWallet.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlMyInfoDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_info_detail:
                if (AuthManager.getInstance(getContext()).isAuthorisedToLogin())
                    startActivity(new Intent(getContext(), MyinfoDetailActivity.class));
                break;
            case R.id.fragment_my_wallet:
                if (AuthManager.getInstance(getContext()).isAuthorisedToLogin()) {
                    startActivity(new Intent(getContext(), MyWalletActivity.class));
                }
                break;
            case R.id.fragment_my_help:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
            case R.id.fragment_my_about:
                startActivity(new Intent(getContext(), AboutOurActivity.class));
                break;
            case R.id.fragment_my_clear_cache:
                // The size is recalculated after clearing so the label shows the new figure, not
                // the one from before the clear.
                cacheUtils.clearCache();
                clacCacheSize();
                ToastUtil.releaseShow(getContext(), R.string.txt_setting_clear_cache_end);
                break;
            case R.id.fragment_my_feed_back:
                if (AuthManager.getInstance(getContext()).isAuthorisedToLogin())
                    startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.fragment_my_exit:
                // The dialog's buttons read OK and Cancel and it asks whether to log out; only
                // confirming runs onEnter.
                SimpleHintDialog dialog = new SimpleHintDialog(getContext());
                dialog.setEnterTxt("确定");
                dialog.setCancleTxt("取消");
                dialog.setContentString("确定退出登录?");
                dialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() {
                        // Resets the header to the same logged-out look as the else branch of
                        // initUserInfo; keep both in step when changing either.
                        AuthManager.getInstance(getContext()).clearAuth();
                        tvExitUser.setVisibility(View.GONE);
                        tvNikeName.setVisibility(View.GONE);
                        tvSignature.setText("点击登录");
                        pvHeadImg.setImageResource(R.mipmap.avatar_default);
                    }
                });
                dialog.show();
                break;
        }

    }

    public void initUserInfo() {
        user = AuthManager.getInstance(getContext()).getAuthorisedUser();
        if (user != null) {
            pvHeadImg.displayImage(user.getHeadImage().getSmallImage());
            // An empty nickname falls back to a placeholder: a nickname of "" shows 昵称, while
            // "abc" shows abc.
            tvNikeName.setText(TxtUtil.isEmpty(user.getNickName()) ? "昵称" : user.getNickName());
            tvSignature.setText(user.getSignature());
            tvExitUser.setVisibility(View.VISIBLE);
            tvNikeName.setVisibility(View.VISIBLE);
        } else {
            pvHeadImg.setImageResource(R.mipmap.avatar_default);
            tvExitUser.setVisibility(View.GONE);
            tvNikeName.setVisibility(View.GONE);
            tvSignature.setText("点击登录");
        }
    }

    public void clacCacheSize() {
        // The calculating placeholder goes up first, so the old figure is not shown while the new
        // one is worked out.
        tvCacheSize.setText("计算中...");
        threadUtils.startThread(new ThreadUtils.ThreadListener() {
            @Override
            public void doInBackground() {
                // doFinish reads the result through getCacheSize, so the two steps rely on state
                // held in the shared cacheUtils object.
                cacheUtils.calculateCacheSize();
            }

            @Override
            public void doFinish() {
                tvCacheSize.setText(cacheUtils.getCacheSize());
            }
        });
    }
}
