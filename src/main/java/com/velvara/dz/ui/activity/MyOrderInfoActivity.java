/*
 * Shows one charging order's details and lets the user pay it by wallet or by Alipay. The order
 * number comes from the launching Intent, and each onResume fetches the full order for the
 * signed-in user. The FUND_DETAIL success callback fills the station, pile, plug, fee and total
 * views, then switches the layout by status: "0" shows the payment methods and the pay button, and
 * "7" shows the paid summary. Taps on the payment rows set payType, which the pay button reads. A
 * shared WaitDialog is shown when a request starts and dismissed in each response callback.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsOrderMode;
import com.velvara.dz.push.domain.OrderDto;
import com.velvara.dz.ui.activity.base.BaseDealCodeActivity;
import com.velvara.dz.ui.dialog.HintDialog;
import com.velvara.dz.ui.dialog.SimpleHintDialog;
import com.velvara.dz.ui.dialog.WaitDialog;
import com.velvara.dz.ui.dialog.listener.OnEnterClickListener;
import com.velvara.dz.utils.TxtUtil;
import com.velvara.dz.utils.alipay.AlipayUtil;
import com.velvara.dz.utils.auth.AuthManager;

import custom.base.entity.ChargeDetail;
import custom.base.entity.Charger;
import custom.base.entity.ChargerStationDetail;
import custom.base.entity.OrderAllDetail;
import custom.base.entity.OrderDetails;
import custom.base.entity.ReservationDetail;
import custom.base.entity.User;
import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.OrderBase;
import custom.frame.http.Tasks;

import java.util.ArrayList;

/**
 * Implementing ConstantsOrderMode makes the service-number constants used in initOrderList
 * available without qualification.
 */
public class MyOrderInfoActivity extends BaseDealCodeActivity implements ConstantsOrderMode {

    /**
     * Each field is filled by the generated binder, which matches it to the view id in its
     * annotation.
     */
    @Bind(R.id.act_order_info_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.act_order_info_station_name)
    TextView tvStationName;
    @Bind(R.id.act_order_info_pile_no)
    TextView tvPileNo;
    @Bind(R.id.act_order_info_plug_no)
    TextView tvPlugNo;
    @Bind(R.id.act_order_info_order_total)
    TextView tvTotalPrice;
    @Bind(R.id.act_order_info_booking_fees)
    TextView tvBookingfee;
    @Bind(R.id.act_order_info_booking_fees_layout)
    RelativeLayout rlBookingfeeLayout;
    @Bind(R.id.act_order_info_charging_fees)
    TextView tvChargingfee;
    @Bind(R.id.act_order_info_charging_fees_layout)
    RelativeLayout rlChargingfeeLayout;
    @Bind(R.id.act_order_info_service_fees)
    TextView tvServicefee;
    @Bind(R.id.act_order_info_service_fees_layout)
    RelativeLayout rlServicefeeLayout;
    @Bind(R.id.act_order_info_more_cost_details)
    TextView tvMoreCostDetails;
    @Bind(R.id.act_order_info_payment_method_layout)
    LinearLayout lLPaymentMethod;
    @Bind(R.id.act_order_info_wallet_pay)
    ImageView ivWalletPay;
    @Bind(R.id.act_order_info_alipay_pay)
    ImageView ivAlipayPay;
    @Bind(R.id.act_order_info_pay_info_layout)
    LinearLayout lLPayInfo;
    @Bind(R.id.act_order_info_pay_info)
    TextView tvPayInfo;
    @Bind(R.id.act_order_info_score_status)
    TextView tvScoreStatus;
    @Bind(R.id.act_order_info_score)
    TextView tvScore;
    @Bind(R.id.act_order_info_pay_or_evaluate)
    TextView tvPayOrEvaluate;

    /**
     * Holds the full order from the FUND_DETAIL request. It stays null until the first successful
     * response, which is why OnClick checks it before reading the total.
     */
    private OrderAllDetail orderAllDetail;
    private ArrayList<OrderDetails> orderDetailsList;// 费用详情
    private OrderDto orderDto;// 订单详情  到此页面的中转对象
    private OrderBase orderBase;// 第一次中转对象
    private String orderNo;// 订单号
    /**
     * Order status from the last loaded detail. It starts as "0" and is replaced only in
     * initOrderBaseData; the pay button acts only while it is "0".
     */
    private String status = "0";
    private User user;
    private ChargerStationDetail chargerStationDetail;// 电站信息
    private Charger charger;// 电桩信息
    private ReservationDetail reservationDetail;// 枪口信息
    private ChargeDetail chargeCostDetail;// 充电费用

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created in initData, shown by onReponseStart and dismissed by each response callback.
     */
    private WaitDialog dialog;

    // 1：钱包；2：支付宝
    private int payType = 2;

    @Override
    public int getLayoutID() {
        return R.layout.act_order_info;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 钱包
        ivWalletPay.setSelected(true);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        // If both extras are present, the number from order_base wins because it is read second.
        // If neither is present, orderNo stays null and is passed to the detail request as null.
        Intent intent = getIntent();
        if (intent != null) {
            this.orderDto = (OrderDto) intent.getSerializableExtra("order_dto");
            this.orderBase = (OrderBase) intent.getSerializableExtra("order_base");
        }
        if (orderDto != null) {
            orderNo = orderDto.getOrderNo();
        }
        if (orderBase != null) {
            orderNo = orderBase.getOrderNo();
            // This local variable shadows the status field, which keeps its initial "0" until the
            // detail loads. A status other than "0" or "7" leaves the visibilities as the layout
            // inflated them.
            String status = orderBase.getStatus();
            if ("0".equals(status)) {
                tvPayOrEvaluate.setVisibility(View.VISIBLE);
                lLPaymentMethod.setVisibility(View.VISIBLE);
                lLPayInfo.setVisibility(View.GONE);
            } else if ("7".equals(status)) {
                tvPayOrEvaluate.setVisibility(View.GONE);
                lLPaymentMethod.setVisibility(View.GONE);
                lLPayInfo.setVisibility(View.VISIBLE);
            }
        }
        // 支付宝
        ivAlipayPay.setSelected(true);

        // The order number is shown from the launch extras right away, before the detail request
        // returns.
        tvOrderNumber.setText(orderNo);
        dialog = new WaitDialog(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        // The user and the order are reloaded on every resume, so returning from another screen
        // shows fresh data.
        super.onResume();
        user = AuthManager.getInstance(this).getAuthorisedUser();
        getOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // With no signed-in user, no request is made and the views keep whatever they last showed.
        if (user != null) {
            mIRequest.getFundDetail(user.getToken(), orderNo, this);
        }
    }

    /**
     * 初始化订单基本数据
     */
    private void initOrderBaseData() {
        // Must run only after orderAllDetail is set. Each sub-object is stored in its field before
        // the matching init method runs, because those methods read the field.
        this.status = orderAllDetail.getStatus();
        // 费用list
        orderDetailsList = orderAllDetail.getOrderDetails();
        initOrderList();
        // 电站信息
        chargerStationDetail = orderAllDetail.getStationDetail();
        initStation();
        // 电桩信息
        charger = orderAllDetail.getChargerDetail();
        initCharger();
        // 预约
        reservationDetail = orderAllDetail.getReservationDetail();
        initReservation();
        // 充电费用
        chargeCostDetail = orderAllDetail.getChargeDetail();
        initChargeCost();

        // 待支付
        if ("0".equals(status)) {
            lLPaymentMethod.setVisibility(View.VISIBLE);
            lLPayInfo.setVisibility(View.GONE);
            tvPayOrEvaluate.setVisibility(View.VISIBLE);
            tvPayOrEvaluate.setBackgroundResource(R.drawable.corner_blue_bg);
            tvPayOrEvaluate.setTextColor(getResources().getColor(R.color.white));
        } else if ("7".equals(status)) {
            lLPaymentMethod.setVisibility(View.GONE);
            lLPayInfo.setVisibility(View.VISIBLE);
            tvPayOrEvaluate.setVisibility(View.GONE);
            // The pay type text and the total are joined with no space between them, followed by
            // the currency suffix.
            tvPayInfo.setText("已成功通过 " + orderAllDetail.getPayType() + orderAllDetail.getCaculatedTotalPrice() + "元");
        }
        tvTotalPrice.setText(orderAllDetail.getCaculatedTotalPrice() + "元");
    }

    /**
     * 费用列表
     */
    private void initOrderList() {
        // 服务费——100001; 充电费——100002; 预约费——100003
        if (orderDetailsList != null && orderDetailsList.size() > 0) {
            // Each entry is matched to one fee view by its service number. Unmatched numbers are
            // skipped, and a repeated number overwrites the earlier text with the later entry's
            // price.
            for (int i = 0; i < orderDetailsList.size(); i++) {
                OrderDetails details = orderDetailsList.get(i);
                String serviceNo = details.getServiceNo();
                if (ORDER_MODE_CHARGE.equals(serviceNo)) {
                    tvChargingfee.setText(details.getRealTotalPrice() + "元");
                } else if ("100001".equals(serviceNo)) {
                    tvServicefee.setText(details.getRealTotalPrice() + "元");
                } else if (ORDER_MODE_BOOK.equals(serviceNo)) {
                    tvBookingfee.setText(details.getRealTotalPrice() + "元");
                }
            }
        }
    }

    /**
     * 电站信息
     */
    private void initStation() {
        if (chargerStationDetail != null) {
            tvStationName.setText(chargerStationDetail.getStationName());
        }
    }

    /**
     * 电桩信息
     */
    private void initCharger() {
        if (charger != null) {
            tvPileNo.setText(charger.getSerialNo() + "号桩 - ");
        }
    }

    /**
     * 枪口信息
     */
    private void initReservation() {
        // The plug number is parsed as a decimal and offset by 64 into a character; for example, 3
        // + 64 = 67 gives 'C'. A non-numeric or null plug number makes parseInt throw
        // NumberFormatException.
        if (reservationDetail != null) {
            // 枪口号转为字母：1 -> A
            tvPlugNo.setText((char) (Integer.parseInt(reservationDetail.getPlugNo()) + 64) + "枪口");
        }
    }

    /**
     * 充电费用
     */
    private void initChargeCost() {

    }

    @OnClick({R.id.act_order_info_more_cost_details
            , R.id.act_order_info_wallet_pay_layout
            , R.id.act_order_info_alipay_pay_layout
            , R.id.act_order_info_pay_or_evaluate})
    void OnClick(View v) {
        switch (v.getId()) {
            // 费用列表
            case R.id.act_order_info_more_cost_details:
                Intent intent = new Intent(this, CostDetailsActivity.class);
                // The total is attached only once the order has loaded, but the fee list is
                // attached even while it is still null.
                if (orderAllDetail != null) {
                    intent.putExtra("order_total_price", orderAllDetail.getCaculatedTotalPrice());
                }
                intent.putExtra("order_detail_list_key", orderDetailsList);
                startActivity(intent);
                break;
            // 钱包
            case R.id.act_order_info_wallet_pay_layout:
                // Only the pay branch below reads payType, so these taps change nothing but the
                // selection icons and the stored choice.
                payType = 1;
                ivWalletPay.setSelected(true);
                ivAlipayPay.setSelected(false);
                break;
            // 支付宝
            case R.id.act_order_info_alipay_pay_layout:
                payType = 2;
                ivWalletPay.setSelected(false);
                ivAlipayPay.setSelected(true);
                break;
            // 去支付
            case R.id.act_order_info_pay_or_evaluate:
                // 待支付，既可支付
                if (orderAllDetail == null || orderAllDetail.getCaculatedTotalPrice() == null || !"0".equals(status)) {
                    // Paying is allowed only for a loaded order that has a total and status "0". A
                    // tap before the detail arrives, or on any other status, does nothing.
                    return;
                }

                switch (payType) {
                    case 1:
                        // Wallet payment asks for confirmation first. The payOrder request is sent
                        // only from the confirm button, and its result comes back under PAY_ORDER.
                        HintDialog hintDialog = new HintDialog(MyOrderInfoActivity.this);
                        hintDialog.setEnsureTxt("是");
                        hintDialog.setCancelTxt("否");
                        hintDialog.setTittleString("提示");
                        hintDialog.setContentString("将通过钱包支付" + orderAllDetail.getCaculatedTotalPrice() + "元?");
                        hintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                            @Override
                            public void onEnter() {
                                mIRequest.payOrder(user.getUserId(), orderNo, user.getToken(), MyOrderInfoActivity.this);
                            }
                        });
                        hintDialog.show();
                        break;
                    case 2:
                        // 支付宝支付
                        AlipayUtil alipayUtil = new AlipayUtil(this);
                        // The Alipay path hands the total and order number to AlipayUtil and sends
                        // no PAY_ORDER request from here. This screen refreshes only through a
                        // later getOrderDetail call, such as the one in onResume.
                        alipayUtil.pay(orderAllDetail.getCaculatedTotalPrice(), orderNo, null);
                        break;
                }
                break;
        }
    }

    @Override
    public void onReponseStart(Tasks task) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onResponseSuccess(Tasks task, BaseResponse data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (task) {
            // 获取订单详情
            case FUND_DETAIL:
                // Missing data leaves the current views unchanged and only shows a toast.
                if (data == null || data.getData() == null) {
                    showToast("暂无订单数据");
                    return;
                }
                orderAllDetail = (OrderAllDetail) data.getData();
                initOrderBaseData();
                break;
            case PAY_ORDER:
                showToast("支付已成功");
                // The wait dialog is shown again at once so it stays up during the refetch. The
                // following FUND_DETAIL success then redraws the screen from the new status.
                dialog.show();
                // 重新获取订单详情
                getOrderDetail();
                break;
        }
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse data) {
        super.onResponseCodeError(task, data);
        String msg = data.getMsg();

        if (dialog != null) {
            dialog.dismiss();
        }

        switch (task) {
            // 订单详情获取失败，退出界面
            case FUND_DETAIL:
                // A failed detail load leaves nothing to show, so this dialog has only a confirm
                // button, and confirming closes the screen.
                SimpleHintDialog simpleHintDialog = new SimpleHintDialog(this);
                simpleHintDialog.setContentString("账单详情获取失败");
                simpleHintDialog.setIsShowCancelBtn(false);
                simpleHintDialog.setOnEnterClickListener(new OnEnterClickListener() {
                    @Override
                    public void onEnter() {
                        MyOrderInfoActivity.this.finish();
                    }
                });
                simpleHintDialog.show();
                break;
            case PAY_ORDER:
                // An empty server message is replaced with a fixed connection-failure text so that
                // the toast is never blank.
                if (TxtUtil.isEmpty(msg)) {
                    msg = "无法连接服务器";
                }
                showToast(msg);
                break;
        }
    }

    @Override
    public void onResponseError(Tasks task, Exception error) {
        // Only the wait dialog is handled here; the views keep their current contents.
        super.onResponseError(task, error);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
