/*
 * Shows the fee breakdown and total of an order. It reads the list of OrderDetails and the total
 * price string from the launching intent. It then sets the charging, service and booking fee
 * labels by matching each entry's service number, with 元 appended. The network callbacks only
 * delegate to the base activity.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsOrderMode;

import custom.base.entity.OrderDetails;
import custom.base.entity.base.BaseResponse;
import custom.frame.http.Tasks;
import custom.frame.ui.activity.BaseSlideActivity;

import java.util.ArrayList;

public class CostDetailsActivity extends BaseSlideActivity implements ConstantsOrderMode {

    @Bind(R.id.act_cost_details_booking_fees_layout)
    RelativeLayout rLBookingfee;

    @Bind(R.id.act_cost_details_booking_fees)
    TextView tvBookingfee;

    @Bind(R.id.act_cost_details_booking_fees_detail)
    TextView tvBooingfeeDetail;

    @Bind(R.id.act_cost_details_charging_fees_layout)
    RelativeLayout rLChargingfee;

    @Bind(R.id.act_cost_details_charging_fees)
    TextView tvChargingfee;

    @Bind(R.id.act_cost_details_service_fees_layout)
    RelativeLayout rLServicefee;

    @Bind(R.id.act_cost_details_service_fees)
    TextView tvServicefeeDetail;

    @Bind(R.id.act_cost_details_total_price)
    TextView tvTotalPrice;

    @Bind(R.id.act_cost_details_remind)
    TextView tvRemind;

    /**
     * This list is taken from the intent extra "order_detail_list_key". It stays null when that
     * extra is missing or the activity has no intent.
     */
    private ArrayList<OrderDetails> orderDetailsList;
    /**
     * Passed in as text and shown unchanged apart from the 元 suffix.
     */
    private String totalPrice;

    @Override
    public int getLayoutID() {
        return R.layout.act_cost_details;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {

            // The list comes back through an unchecked cast from the Serializable extra. If the
            // extra is absent the result is null, and initOrderList then skips the fee loop.
            orderDetailsList = (ArrayList<OrderDetails>) intent.getSerializableExtra("order_detail_list_key");
            totalPrice = intent.getStringExtra("order_total_price");

        }
        // This runs even when the intent is null, so the total label is still set from a null
        // totalPrice.
        initOrderList();
    }

    /**
     * 充电订单及服务费用、总价
     */
    private void initOrderList() {

        // Every entry is checked against the three service numbers. Entries matching none of them
        // are ignored, and any fee label with no match keeps whatever text the layout gives it. If
        // two entries share a service number, the later one overwrites the earlier one's text.
        if (orderDetailsList != null && orderDetailsList.size() > 0) {
            for (int i = 0; i < orderDetailsList.size(); i++) {
                OrderDetails orderDetails = orderDetailsList.get(i);
                String serviceNo = orderDetails.getServiceNo();
                // Calling equals on the constant means a null service number just falls through to
                // the next check.
                if (ORDER_MODE_CHARGE.equals(serviceNo)) {// 充电费

                    // The price is joined to 元 by string concatenation, so a value that prints as
                    // 12.5 is shown as 12.5元.
                    tvChargingfee.setText(orderDetails.getRealTotalPrice() + "元");

                } else if ("100001".equals(serviceNo)) {// 服务费

                    tvServicefeeDetail.setText(orderDetails.getRealTotalPrice() + "元");

                } else if (ORDER_MODE_BOOK.equals(serviceNo)) {// 预约费

                    tvBookingfee.setText(orderDetails.getRealTotalPrice() + "元");

                }
            }
        }
        // The total is set whether or not the list was present. Because it uses concatenation, a
        // missing total renders as the text null followed by 元.
        tvTotalPrice.setText(totalPrice + "元");
    }


    @Override
    public void onResponseSuccess(Tasks task, BaseResponse baseResponse) {
        super.onResponseSuccess(task, baseResponse);
    }

    @Override
    public void onResponseCodeError(Tasks task, BaseResponse baseResponse) {
        super.onResponseCodeError(task, baseResponse);
    }


}
