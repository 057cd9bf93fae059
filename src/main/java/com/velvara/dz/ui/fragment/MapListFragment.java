/*
 * Lists charging stations near the device's last known location and lets the user open one, switch
 * to the map, or scan a charger's QR code. initData builds the recycler view and its adapter
 * around the list field, then loads; pull-to-refresh loads again through the same getData path.
 * ChargerManager reports back through the sync callbacks, which stop the refresh spinner and, on
 * success, refill the list in place and notify the adapter. Item taps open the station's detail
 * screen.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.ui.activity.ChargerCaptureActivity;
import com.velvara.dz.ui.activity.ChargerStationDetailActivity;
import com.velvara.dz.ui.adapter.ChargerStaionListAdapter;
import com.velvara.dz.ui.fragment.listener.OnMapShowListener;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.map.ChargerManager;
import com.velvara.dz.utils.map.LocationUtil;

import custom.base.entity.Location;
import custom.base.entity.base.ChargerStation;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MapListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ChargerManager.OnChargerListFinishListener,
        BaseRecyclerAdapter.OnItemClickListener<ChargerStation> {

    @Bind(R.id.fragment_map_list_filter_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.fragment_map_list_filter_recycler_view)
    RecyclerView recyclerView;

    /**
     * Handed to the adapter in initData and afterwards only cleared and refilled, never
     * reassigned, so the adapter and the callbacks work on the same instance.
     */
    private List<ChargerStation> list = new ArrayList<>();
    private ChargerStaionListAdapter chargerStaionListAdapter;

    /**
     * Set by the host to switch to the map view; while it is null the show-map button does
     * nothing.
     */
    public OnMapShowListener onMapShowListener = null;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_map_list;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before getData runs, since onChargerSyncSuccess calls
        // notifyDataSetChanged on it.
        chargerStaionListAdapter = new ChargerStaionListAdapter(getContext(), list);
        chargerStaionListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(chargerStaionListAdapter);
        getData();
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onFragmentResume() {
        onResume();
    }

    /**
     * If no location is known yet, no request is sent and the refresh spinner stops.
     */
    private void getData() {
        Location location = LocationUtil.getLocation();
        if (location != null) {
            // The fragment itself is passed as the listener, so the result arrives in
            // onChargerSyncSuccess or onChargerSyncFail.
            ChargerManager.getInstance(getActivity(), mIRequest).getChargerList(location.getLat(), location.getLng(), true, this);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @OnClick({R.id.fragment_map_list_show_map, R.id.fragment_map_list_scan_qr_code})
    void click(View view) {
        switch (view.getId()) {
            case R.id.fragment_map_list_show_map:
                if (onMapShowListener != null) {
                    onMapShowListener.onMapShow(true);
                }
                break;
            case R.id.fragment_map_list_scan_qr_code:
                // The capture screen opens only when AuthManager reports the user may log in;
                // otherwise this method does nothing further.
                if (AuthManager.getInstance(getContext()).isAuthorisedToLogin()) {
                    startActivity(new Intent(getActivity(), ChargerCaptureActivity.class));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public void setOnMapShowListener(OnMapShowListener onMapShowListener) {
        this.onMapShowListener = onMapShowListener;
    }

    @Override
    public void onChargerSyncStart() {

    }

    @Override
    public void onChargerSyncSuccess(ArrayList<ChargerStation> stations) {
        // Stops the spinner whether the load came from pull-to-refresh or from initData.
        swipeRefreshLayout.setRefreshing(false);
        if (list != null) {
            // Clear then addAll replaces the contents: a refresh returning 3 stations after an
            // earlier one returned 5 leaves 3 rows, not 8.
            list.clear();
            list.addAll(stations);
        }
        chargerStaionListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChargerSyncFail() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View v, int position, ChargerStation item) {
        Intent intent = new Intent(getContext(), ChargerStationDetailActivity.class);
        // The whole station object goes in under the key charger_station, so
        // ChargerStationDetailActivity must read it back under that same key.
        intent.putExtra("charger_station", item);
        startActivity(intent);
    }
}
