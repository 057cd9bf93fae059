/*
 * Shows a trip screen made of one history list whose header holds a second, nested list of today's
 * trips. initView inflates that header and finds the nested RecyclerView, initData fills both
 * lists with placeholder items and attaches their adapters, and initListener opens the
 * history-path screen when a today item is tapped. Each step uses what the step before it built,
 * so the base class must call initView, initData and initListener in that order.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.ui.adapter.SingleTripAdapter;
import com.velvara.dz.ui.adapter.TodayTripAdapter;

import custom.frame.ui.activity.BaseSlideWithoutStatusActivity;
import custom.frame.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：行程记录通知
 */

public class CarTripInfoActivity extends BaseSlideWithoutStatusActivity {
    /**
     * 历史行程列表视图
     */
    @Bind(R.id.act_trip_info_old_trip_recycler_view)
    RecyclerView rVOldTrips;

    /**
     * 行程信息头部
     */
    private View tripInfoHeadView;

    /**
     * 当前行程列表视图
     */
    private RecyclerView rVTodayTrip;

    /**
     * 当前行程适配器
     */
    private TodayTripAdapter todayTripAdapter;

    /**
     * 历史行程列表适配器
     */
    private SingleTripAdapter singleTripAdapter;

    /**
     * 当前行程列表
     */
    private List<String> todayTripList = new ArrayList<>();

    /**
     * 历史行程列表
     */
    private List<String> oldTripList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.act_trip_info;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        /*行程信息头部布局*/
        tripInfoHeadView = getLayoutInflater().inflate(R.layout.row_trip_info_header, null);

        /*头部中的当前行程列表视图*/
        rVTodayTrip = tripInfoHeadView.findViewById(R.id.act_trip_info_today_trip_recycler_view);
    }

    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        super.initClass(savedInstanceState);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        /*行程数据*/
        for (int i = 0; i < 2; i++) {
            // Placeholder items only: two empty strings give the today list two rows, and the loop
            // below gives the history list twenty.
            todayTripList.add(new String());
        }

        /*历史行程*/
        for (int i = 0; i < 20; i++) {
            oldTripList.add(new String());
        }

        /*当前行程列表视图*/
        rVTodayTrip.setLayoutManager(new LinearLayoutManager(this));
        rVTodayTrip.setItemAnimator(new DefaultItemAnimator());
        todayTripAdapter = new TodayTripAdapter(todayTripList);
        rVTodayTrip.setAdapter(todayTripAdapter);

        /*历史行程列表视图*/
        rVOldTrips.setLayoutManager(new LinearLayoutManager(this));
        rVOldTrips.setItemAnimator(new DefaultItemAnimator());
        singleTripAdapter = new SingleTripAdapter(oldTripList);
        // The header holding the today list is added to the history adapter before that adapter is
        // attached, so the nested list is shown as part of the history list.
        singleTripAdapter.addHeaderView(tripInfoHeadView);
        rVOldTrips.setAdapter(singleTripAdapter);
    }

    @Override
    public void initListener() {
        /*点击当前行程条目，进入历史轨迹界面*/
        todayTripAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String item) {
                // The tapped item and position are not passed on, so every today row opens the
                // same screen with no extras.
                Intent intent = new Intent(CarTripInfoActivity.this, HistoryPathAvtivity.class);
                startActivity(intent);
            }
        });
    }
}
