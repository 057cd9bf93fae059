/*
 * Shows a vertical list of nearby users with pull-to-refresh. initClass builds twenty UserBase
 * entries in memory, each with a head image URL and a numbered nickname, and hands them to a
 * NearFriendListAdapter on the recycler view. initData adds the layout manager, item animator,
 * spinner colors and a refresh listener. A pull only starts a DelayUtil wait whose finish callback
 * stops the spinner, so the list contents stay unchanged.
 */
package com.velvara.dz.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.NearFriendListAdapter;
import com.velvara.dz.utils.view.LoadViewUtils;

import custom.base.entity.base.Images;
import custom.base.entity.base.UserBase;
import custom.base.utils.DelayUtil;
import custom.frame.ui.activity.BaseSlideActivity;
import custom.widgets.recyclerview.AutoLoadRecyclerView;

import java.util.ArrayList;

/**
 * 附近好友
 */
public class NearFriendListActivity extends BaseSlideActivity {

    @Bind(R.id.act_near_frieng_recyclerview)
    AutoLoadRecyclerView mRecyclerView;

    @Bind(R.id.act_near_frieng_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LoadViewUtils loadViewUtils;

    private NearFriendListAdapter adapter;
    private ArrayList<UserBase> list;

    @Override
    public int getLayoutID() {
        return R.layout.act_near_friend_list;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        loadViewUtils = new LoadViewUtils(this);
        list = new ArrayList<UserBase>();
        // Indices 0 to 19 give the nicknames 测试0 through 测试19, and every entry gets its own Images
        // object holding the same URL.
        for (int i = 0; i < 20; i++) {
            UserBase userBase = new UserBase();
            Images headImage = new Images();
            headImage.setBigImage("http://203.0.113.10//uploadfiles/hello_img/20160119131516.jpg");
            userBase.setHeadImage(headImage);
            userBase.setNickName("测试" + i);
            list.add(userBase);
        }
        adapter = new NearFriendListAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Vertical and not reversed, so the first entry sits at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onDealing does nothing; only onDelayFinish matters, turning the refresh
                // indicator off once the 4000 delay ends so it does not keep spinning.
                new DelayUtil().delay(4000L, new DelayUtil.OnDelayListener() {
                    @Override
                    public void onDealing() {
                    }

                    @Override
                    public void onDelayFinish() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }
}
