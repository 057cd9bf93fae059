/*
 * Shows the chargers of one charging station in a RecyclerView and lets the user book one.
 * initView creates the load-state helper, initData creates chargerList and an adapter that holds
 * that same list, and initListener opens a booking dialog for a tapped item. A caller passes the
 * station through setChargerStationDetail and starts loading with requestChargerList. On success
 * the response is sorted into chargerList in place and the adapter is notified. On a code error, a
 * retry view repeats the last station request. initData must run before initListener and
 * requestChargerList, since both use the adapter or list it creates.
 */
package com.velvara.dz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.data.ConstantsPlugStatus;
import com.velvara.dz.ui.activity.BookingDetailActivity;
import com.velvara.dz.ui.adapter.ChargerListAdapter;
import com.velvara.dz.ui.dialog.BookingDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.view.LoadViewUtils;

import custom.base.entity.Charger;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.Plug;
import custom.frame.http.Tasks;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChargerListFragment extends BaseFragment implements ConstantsPlugStatus {
    @Bind(R.id.view_charger_detail_list_recyclerview)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list object, so it is changed only with clear and addAll.
     * Reassigning it would leave the adapter showing the old list.
     */
    private List<Charger> chargerList = null; //充电桩集合
    /**
     * May stay null; the dialog then gets an empty address and the intent carries no station name.
     */
    private ChargerStationDetail chargerStationDetail; //电站详情
    private ChargerListAdapter chargerListAdapter; //充电桩集合的适配器
    private LoadViewUtils loadViewUtils;
    /**
     * Kept so the error view's retry can repeat the same request.
     */
    private String stationID; //电站编号

    @Override
    public int getLayoutID() {
        return R.layout.fragment_charger_detail_list;
    }

    /**
     * 通过view寻找和实例化控件
     */
    @Override
    public void initView(@NonNull View view, @NonNull Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        loadViewUtils = new LoadViewUtils(view);
    }

    /**
     * 控件初始化
     */
    @Override
    public void initClass(@NonNull Bundle savedInstanceState) {
        super.initClass(savedInstanceState);
    }

    /**
     * 初始化组建的一些数据
     */
    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An existing list is kept if initData runs again, though a new adapter is built around
        // it.
        if (chargerList == null) {
            chargerList = new ArrayList<>();
        }

        //设置recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); //设置显示形式
        recyclerView.setItemAnimator(new DefaultItemAnimator()); //设置RecyclerView的局部刷新动画
        chargerListAdapter = new ChargerListAdapter(chargerList);
        recyclerView.setAdapter(chargerListAdapter);
        recyclerView.setFocusable(false);
    }

    /**
     * 一些监听
     */
    @Override
    public void initListener() {
        //when item is clicked
        chargerListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Charger>() {
            @Override
            public void onItemClick(View v, int position, final Charger charger) {
                BookingDialog bookingDialog =
                        new BookingDialog(getContext(),
                                charger,
                                chargerStationDetail == null ? "" : chargerStationDetail.getAddress());
                bookingDialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() { //when booking button is clicked
                        Intent intent = new Intent(getContext(), BookingDetailActivity.class);
                        if (chargerStationDetail != null) {
                            intent.putExtra(ConstantsBookCharge.STATION_NAME_KEY, chargerStationDetail.getStationName());
                        }
                        intent.putExtra(ConstantsBookCharge.CHARGER_VALUE_KEY, charger);
                        // False marks a booking started from this list rather than a fast booking.
                        intent.putExtra(ConstantsBookCharge.IS_FAST_BOOKING_KEY, false);
                        startActivity(intent);
                    }
                });
                bookingDialog.show();
            }
        });

    }

    /**
     * request RecyclerView
     *
     * @param stationID the id of the station
     */
    public void requestChargerList(String stationID) {
        // The loading state is shown before the request is sent; this fragment receives the
        // success or error callback.
        loadViewUtils.requesting(recyclerView);
        mIRequest.requestChrgerList(stationID, this);
        this.stationID = stationID;
    }

    /**
     * get chargerList from responseBase
     *
     * @param task         the tasks of the request
     * @param responseBase the result of the request
     */
    @Override
    public void onResponseSuccess(Tasks task, BaseResponse responseBase) {
        super.onResponseSuccess(task, responseBase);
        // Assumes the response data is a non-null list of Charger.
        List<Charger> chargers = (List<Charger>) responseBase.getData();
        if (chargers.size() != 0) {
            sortChargerList(chargers);
            // Notifying after the sort matters, because sortChargerList refilled the list the
            // adapter holds.
            chargerListAdapter.notifyDataSetChanged(); // just delete all data and then add all data to the chargerList
            loadViewUtils.requestSuccess(recyclerView);
        } else {
            loadViewUtils.requestedZero(recyclerView, "暂无桩位数据");
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse responseBase) {
        super.onResponseCodeError(task, responseBase);
        loadViewUtils.requesteError(recyclerView, new LoadViewUtils.OnRequestErrorRefreshListener() {
            @Override
            public void onErrorRefresh() {
                // A retry only happens after a non-empty id was stored by a prior
                // requestChargerList call.
                if (stationID != null && !stationID.isEmpty()) {
                    requestChargerList(stationID);
                }
            }
        });
    }

    public void setChargerStationDetail(ChargerStationDetail chargerStationDetail) {
        this.chargerStationDetail = chargerStationDetail;
    }

    /**
     * sort the chargerList
     */
    private void sortChargerList(List<Charger> list) {
        // The shared list is emptied first and rebuilt below from the sorted response.
        chargerList.clear();

        // Orders by serial number as an integer, ascending, with null serials last. For example,
        // "10", null and "2" become "2", "10", null, whereas string order would put "10" before
        // "2". A non-numeric serial makes Integer.parseInt throw NumberFormatException.
        Collections.sort(list, new Comparator<Charger>() {
            @Override
            public int compare(Charger lhs, Charger rhs) {
                if (lhs.getSerialNo() == null) {
                    return rhs.getSerialNo() == null ? 0 : 1;
                } else {
                    if (rhs.getSerialNo() == null) {
                        return -1;
                    } else {
                        int lhsSerial = Integer.parseInt(lhs.getSerialNo());
                        int rhsSerial = Integer.parseInt(rhs.getSerialNo());
                        // Comparing rather than subtracting avoids int overflow on extreme serial
                        // values.
                        return lhsSerial > rhsSerial ? 1 : (lhsSerial == rhsSerial ? 0 : -1);
                    }
                }
            }
        });

        // The chargers are placed in the buckets in sorted order, so each bucket keeps serial
        // order.
        ArrayList<Charger> freeList = new ArrayList<Charger>();
        ArrayList<Charger> bookingList = new ArrayList<Charger>();
        ArrayList<Charger> chargingList = new ArrayList<Charger>();
        ArrayList<Charger> otherList = new ArrayList<Charger>();

        for (int i = 0; i < list.size(); i++) {
            Charger charger = list.get(i);
            List<Plug> plugList = charger.getPlugNoList();
            if (plugList != null && plugList.size() > 0) {
                // A single-plug charger is grouped by its one plug's status. Any unknown or null
                // status goes to other.
                if (plugList.size() == 1) {
                    //单枪
                    String status = plugList.get(0).getChargeStatus();
                    if (PLUG_SATUS_FREE.equals(status)) {
                        freeList.add(charger);
                    } else if (PLUG_SATUS_BOOKING.equals(status)) {
                        bookingList.add(charger);
                    } else if (PLUG_SATUS_CHARGING.equals(status)) {
                        chargingList.add(charger);
                    } else {
                        otherList.add(charger);
                    }
                } else {
                    //多枪：有空闲枪则算空闲，否则放其它
                    boolean hasFree = false;
                    // A multi-plug charger counts as free if any plug is free, otherwise as other.
                    // So multi-plug chargers never land in booking or charging.
                    for (int j = 0; j < plugList.size(); j++) {
                        String status = plugList.get(j).getChargeStatus();
                        if (PLUG_SATUS_FREE.equals(status)) {
                            hasFree = true;
                            break;
                        }
                    }
                    if (hasFree) {
                        freeList.add(charger);
                    } else {
                        otherList.add(charger);
                    }
                }
            } else {//这里是plugList为null或为空的情况，算异常的情况，放其它
                otherList.add(charger);
            }
        }
        // Final order is free, booking, charging, other. Example: A (serial 1, charging), B
        // (serial 2, free) and C (serial 3, two plugs, none free) come out as B, A, C.
        chargerList.addAll(freeList);
        chargerList.addAll(bookingList);
        chargerList.addAll(chargingList);
        chargerList.addAll(otherList);
    }
}
