/*
 * Shows the authorised user's orders in a pull-to-refresh, auto-loading list, with a header row
 * for a reservation or charge still in progress. Each resume, pull-down or load-more runs getData,
 * which requests the fund-list page held in page and asks CardManager for the user's card.
 * onCardsObtain then requests the ongoing operation for that card number. Results arrive in
 * onResponseSuccess, which fills orderList for the adapter or fills and attaches the header, while
 * the two error callbacks roll page back and show a retry view. initData must run before
 * initListener, because the adapter is created there.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsBookCharge;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.ui.adapter.OrderAdapter;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.utils.TimeUtils;
import com.velvara.dz.utils.auth.AuthManager;
import com.velvara.dz.utils.card.CardManager;
import com.velvara.dz.utils.card.OnCardsObtainListener;
import com.velvara.dz.utils.view.LoadViewUtils;

import custom.base.entity.ChargeDetail;
import custom.base.entity.OngoingOperation;
import custom.base.entity.ReservationDetail;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.OrderBase;
import custom.base.entity.base.UserCard;
import custom.frame.http.Tasks;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.widgets.recyclerview.AutoLoadRecyclerView;
import custom.widgets.recyclerview.callback.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and card listener. Requests go through mIRequest, which is
 * inherited from the base class, and their responses come back to this activity tagged by Tasks.
 */
public class MyOrderListActivity extends BaseDealCodeActivity implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListener,OnCardsObtainListener {
    @Bind(R.id.act_order_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.act_order_auto_load_recycler_view)
    AutoLoadRecyclerView autoLoadRecyclerView;

    //头部预约充电的UI
    private LinearLayout lLHeadView;
    /**
     * Views inside headView. They are looked up once in initView and rewritten by each
     * ONGOING_OPERATION response.
     */
    private TextView tvStatus;
    private TextView tvBook;
    private TextView tvCharge;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvOrderNo;
    private TextView tvMoney;
    /**
     * Inflated without a parent, so it appears only while it is added to orderAdapter as its
     * single header.
     */
    private View headView;

    /**
     * Handed to orderAdapter in initData and changed in place, with notifyDataSetChanged after
     * each change.
     */
    private List<OrderBase> orderList = new ArrayList<OrderBase>();
    private WaitDialog waitDialog;
    private OrderAdapter orderAdapter;
    /**
     * 1-based page of the fund list to request next. onResume and onRefresh reset it to 1,
     * loadMore raises it, and a failed fund-list request lowers it again. So if page 3 fails it
     * drops back to 2, and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Re-read on every getData call and used later by getOngoingOperation for its token.
     */
    private User user;
    /**
     * Set as a side effect of isCharging and isBooking, and read by the header's click handler.
     */
    private String chargeSn = null;
    private String reservationSn= null;
    private LoadViewUtils loadViewUtils;
    //true  chargeSn false reservationSn
    private boolean useChargeSn = false;

    @Override
    public int getLayoutID() {
        return R.layout.act_order;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Parent null: the header is attached to nothing until addHeaderView.
        headView = getLayoutInflater().inflate(R.layout.view_item_order_simple_info, null);
        lLHeadView = headView.findViewById(R.id.view_item_order_simple_info_layout);
        tvStatus = headView.findViewById(R.id.view_item_order_simple_info_payment_status);
        tvBook = headView.findViewById(R.id.view_item_order_simple_info_book);
        tvCharge = headView.findViewById(R.id.view_item_order_simple_info_charging);
        tvDate = headView.findViewById(R.id.view_item_order_simple_info_date);
        tvTime = headView.findViewById(R.id.view_item_order_simple_info_time);
        tvOrderNo = headView.findViewById(R.id.view_item_order_simple_info_order);
        tvMoney = headView.findViewById(R.id.view_item_order_simple_info_total_price);
        // Opens the booking and charging screen for the operation shown in the header.
        // useChargeSn, set by the last ONGOING_OPERATION response, decides whether the charge
        // serial or the reservation serial is passed.
        lLHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyOrderListActivity.this, BookingChargingActivity.class);
                intent.putExtra(ConstantsBookCharge.PAGE_MODE_KEY, ConstantsBookCharge.MAPFRAGMENT_PAGE);
                if(useChargeSn){
                    intent.putExtra(ConstantsBookCharge.CHARGER_SN,MyOrderListActivity.this.chargeSn);
                }else{
                    intent.putExtra(ConstantsBookCharge.RESERVATION_SN,MyOrderListActivity.this.reservationSn);
                }
                MyOrderListActivity.this.startActivity(intent);
            }
        });
        loadViewUtils = new LoadViewUtils(this);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        autoLoadRecyclerView.setLoadMoreListener(this);
        orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OrderBase>() {

            @Override
            public void onItemClick(View v, int position, OrderBase item) {
                Intent intent = new Intent(MyOrderListActivity.this,MyOrderInfoActivity.class);
                intent.putExtra("order_base",item);
                startActivity(intent);
            }

        });

    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        waitDialog = new WaitDialog(this);
        autoLoadRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        autoLoadRecyclerView.setItemAnimator(new DefaultItemAnimator());
        orderAdapter=new OrderAdapter(orderList);
        autoLoadRecyclerView.setAdapter(orderAdapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, so the list is replaced, not appended to.
        page = 1;
        getData();
    }

    private void getData() {
        // Re-read on each call, so a user who is no longer authorised gets no fund-list request.
        user = AuthManager.getInstance(this).getAuthorisedUser();
        if (user != null) {
            // This activity is passed as the callback, so the response comes back tagged
            // FUND_LIST.
            mIRequest.requestFundList(user.getToken(), user.getUserId(), page, this);
        }
        // Requested whether or not a user was found. The card arrives through onCardsObtain, which
        // starts the second request.
        CardManager.getInstance(this).getUserCard(this);
    }
    
    @Override
    public void onCardsObtain(UserCard userCard) {
        // A null card sends no ongoing-operation request, so the header keeps whatever state it
        // last had.
        if(userCard != null){
            getOngoingOperation(userCard.getCardNo());
        }
    }

    private void getOngoingOperation(String cardNo) {

        // Depends on user having been set by the getData call that led here.
        if (user != null && cardNo != null) {
            mIRequest.getOngoingOperation(cardNo, user.getToken(), this);
        }
    }
    
    @Override
    public void onReponseStart(Tasks task) {
        super.onReponseStart(task);
        // Both requests in getData call this, and the isShowing check stops a second start from
        // showing the dialog again.
        if(waitDialog != null && !waitDialog.isShowing()){
            waitDialog.show();
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse response) {
        // Dismissed by the first success of either task.
        if(waitDialog != null){
            waitDialog.dismiss();
        }
        
        switch (task) {
            case FUND_LIST:
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    orderList.clear();
                }
                // Unchecked cast: the FUND_LIST data is taken to be a list of OrderBase.
                List<OrderBase> list = (List<OrderBase>) response.getData();
                orderList.addAll(list);
                orderAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                // The flag is true only for a full page of at least 20 rows. A page of 20 gives
                // true, and a page of 12 gives false.
                autoLoadRecyclerView.loadFinish(list.size() >= 20);
                // The placeholder appears only when the whole list is empty, not when just the
                // last page came back empty. Otherwise the list shows again after an error.
                if (orderList.size() == 0) {
                    loadViewUtils.requestedZero(autoLoadRecyclerView, "暂无订单数据");
                } else {
                    loadViewUtils.requestSuccess(autoLoadRecyclerView);
                }
                break;

            case ONGOING_OPERATION:
                // isBooking and isCharging look only at the first element of each list.
                OngoingOperation ongoingOperation  = (OngoingOperation) response.getData();
                if(ongoingOperation != null && ongoingOperation.getReservationList() != null && ongoingOperation.getReservationList().size() > 0  ){
                    ArrayList<ReservationDetail> reservationList = ongoingOperation.getReservationList();
                    // When isBooking returns true, it also stores the reservation serial.
                    if(isBooking(reservationList)){
                        tvStatus.setText("正在预约");
                        useChargeSn = false;
                        tvStatus.setText("预约中");
                        tvStatus.setTextColor(getResources().getColor(R.color.app_icon_red));
                        // startTime is a numeric string, and Long.parseLong throws
                        // NumberFormatException on anything else.
                        String time = TimeUtils.getTimeStringByTimetamp(Long.parseLong(reservationList.get(0).getStartTime()), "MM月dd日 HH:mm");
                        tvDate.setText(time);
                        tvTime.setText("");
                        tvBook.setVisibility(View.VISIBLE);
                        tvCharge.setVisibility(View.GONE);
                        tvMoney.setText("查看>");
                        // The header-count guards keep headView attached at most once: it is added
                        // only at 0 and removed only at 1.
                        if(orderAdapter.getHeadersCount() == 0){
                            orderAdapter.addHeaderView(headView);
                        }
                        // 预约中时不再检查充电
                        break;
                    }else{
                        // With no active reservation the header is detached here, and the charge
                        // check below may attach it again.
                        if(orderAdapter.getHeadersCount() == 1){
                            orderAdapter.removeHeaderView(headView);
                        }
                    }
                }else{
                    if(orderAdapter.getHeadersCount() == 1){
                        orderAdapter.removeHeaderView(headView);
                    }
                }
                // Charge state is applied after the header may have been removed above, so an
                // active charge adds it back.
                if(ongoingOperation != null && ongoingOperation.getChargeList() != null  && ongoingOperation.getChargeList().size() > 0  ){
                    ArrayList<ChargeDetail> chargeList = ongoingOperation.getChargeList();
                    // isCharging stores chargeSn when the first charge has status "1".
                    if(isCharging(chargeList)){
                        useChargeSn = true;
                        tvStatus.setText("充电中");
                        tvStatus.setTextColor(getResources().getColor(R.color.app_icon_red));
                        if(chargeList.size() != 0 ){
                            String time  = TimeUtils.getTimeStringByTimetamp(Long.parseLong(chargeList.get(0).getStartTime()), "MM月dd日  HH:mm");
                            tvDate.setText(time);
                            tvTime.setText("");
                            tvBook.setVisibility(View.GONE);
                            tvCharge.setVisibility(View.VISIBLE);
                            tvMoney.setText("查看>");
                            if(orderAdapter.getHeadersCount() == 0){
                                orderAdapter.addHeaderView(headView);
                            }
                        }
                    }else{
                        if(orderAdapter.getHeadersCount() == 1){
                            orderAdapter.removeHeaderView(headView);
                        }
                    }
                }else{
                    if(orderAdapter.getHeadersCount() == 1){
                        orderAdapter.removeHeaderView(headView);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Checks only the first reservation. Status "2" counts as booking and records that entry's
     * serial in reservationSn. The list must be non-empty, which the caller checks.
     */
    private boolean isBooking(ArrayList<ReservationDetail> reservationList){
        if("2".equals(reservationList.get(0).getStatus())){
            reservationSn = reservationList.get(0).getReservationSn();
            return true;
        }
        return false;
    }
    /**
     * Same rule for charges: only the first entry counts, status "1" qualifies, and its serial
     * goes to chargeSn. The caller guarantees the list is non-empty.
     */
    private boolean isCharging(ArrayList<ChargeDetail> chargeList ){
        if("1".equals(chargeList.get(0).getStatus())){
            chargeSn = chargeList.get(0).getChargeSn();
            return true;
        }
        return false;
    }
    @Override
    public void onResponseCodeError(Tasks task, BaseResponse response) {
        super.onResponseCodeError(task, response);
        if(waitDialog != null){
            waitDialog.dismiss();
        }
        switch (task) {
            case FUND_LIST:
                // Undoes loadMore's increment so the failed page is requested again next time.
                // Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                swipeRefreshLayout.setRefreshing(false);
                autoLoadRecyclerView.loadFinish();
                // The retry calls getData with the rolled-back page, which reruns both requests.
                loadViewUtils.requesteError(autoLoadRecyclerView,
                        new LoadViewUtils.OnRequestErrorRefreshListener() {

                            @Override
                            public void onErrorRefresh() {
                                getData();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(Tasks task, Exception e) {
        super.onResponseError(task, e);
        if(waitDialog != null){
            waitDialog.dismiss();
        }
        // Runs for any task, including a failed ongoing-operation request. The retry reruns both
        // requests. A failed fund list is undone as on a code error.
        if (task == Tasks.FUND_LIST) {
            if (page > 1) {
                page--;
            }
            swipeRefreshLayout.setRefreshing(false);
            autoLoadRecyclerView.loadFinish();
        }
        loadViewUtils.requesteError(autoLoadRecyclerView,
                new LoadViewUtils.OnRequestErrorRefreshListener() {

                    @Override
                    public void onErrorRefresh() {
                        getData();
                    }
                });
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request. A failed request rolls it back.
        page++;
        // Uses the pull-down spinner as the loading indicator, and the fund-list callbacks turn it
        // off.
        swipeRefreshLayout.setRefreshing(true);
        getData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success handler clear orderList before it adds the fresh rows.
        page = 1;
        getData();
    }

}
