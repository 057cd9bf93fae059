/*
 * Connects the views of the order-info screen to the activity's fields and click handler, and
 * clears those fields again on unbind. bind looks up each required view by its resource id in the
 * source, casts it to the field's declared type and stores it on the target. Four of the views
 * also get a debouncing click listener that forwards to the activity's OnClick, which tells them
 * apart by view id. unbind releases the twenty view references that bind assigned, but it leaves
 * the listeners attached to the views themselves.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

/**
 * Generic over T so that one binder serves MyOrderInfoActivity and any subclass of it. Every field
 * it touches is declared in that activity without an access modifier, so this class in the same
 * package can assign them directly.
 */
public class MyOrderInfoActivity$$ViewBinder<T extends MyOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from the layout, findRequiredView fails and the
   * quoted description names the field or method that needed the view. A layout edit that drops
   * any of these ids therefore breaks binding for the whole screen.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener below is attached to whichever
    // view was looked up just before it.
    View view;
    view = finder.findRequiredView(source, R.id.act_order_info_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.act_order_info_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.act_order_info_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.act_order_info_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.act_order_info_pile_no, "field 'tvPileNo'");
    target.tvPileNo = finder.castView(view, R.id.act_order_info_pile_no, "field 'tvPileNo'");
    view = finder.findRequiredView(source, R.id.act_order_info_plug_no, "field 'tvPlugNo'");
    target.tvPlugNo = finder.castView(view, R.id.act_order_info_plug_no, "field 'tvPlugNo'");
    view = finder.findRequiredView(source, R.id.act_order_info_order_total, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.act_order_info_order_total, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.act_order_info_booking_fees, "field 'tvBookingfee'");
    target.tvBookingfee = finder.castView(view, R.id.act_order_info_booking_fees, "field 'tvBookingfee'");
    view = finder.findRequiredView(source, R.id.act_order_info_booking_fees_layout, "field 'rlBookingfeeLayout'");
    target.rlBookingfeeLayout = finder.castView(view, R.id.act_order_info_booking_fees_layout, "field 'rlBookingfeeLayout'");
    view = finder.findRequiredView(source, R.id.act_order_info_charging_fees, "field 'tvChargingfee'");
    target.tvChargingfee = finder.castView(view, R.id.act_order_info_charging_fees, "field 'tvChargingfee'");
    view = finder.findRequiredView(source, R.id.act_order_info_charging_fees_layout, "field 'rlChargingfeeLayout'");
    target.rlChargingfeeLayout = finder.castView(view, R.id.act_order_info_charging_fees_layout, "field 'rlChargingfeeLayout'");
    view = finder.findRequiredView(source, R.id.act_order_info_service_fees, "field 'tvServicefee'");
    target.tvServicefee = finder.castView(view, R.id.act_order_info_service_fees, "field 'tvServicefee'");
    view = finder.findRequiredView(source, R.id.act_order_info_service_fees_layout, "field 'rlServicefeeLayout'");
    target.rlServicefeeLayout = finder.castView(view, R.id.act_order_info_service_fees_layout, "field 'rlServicefeeLayout'");
    // This view is both a field and a click source, so its description mentions both. The listener
    // goes on the same instance that was just cast into the field.
    view = finder.findRequiredView(source, R.id.act_order_info_more_cost_details, "field 'tvMoreCostDetails' and method 'OnClick'");
    target.tvMoreCostDetails = finder.castView(view, R.id.act_order_info_more_cost_details, "field 'tvMoreCostDetails'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_order_info_payment_method_layout, "field 'lLPaymentMethod'");
    target.lLPaymentMethod = finder.castView(view, R.id.act_order_info_payment_method_layout, "field 'lLPaymentMethod'");
    view = finder.findRequiredView(source, R.id.act_order_info_wallet_pay, "field 'ivWalletPay'");
    target.ivWalletPay = finder.castView(view, R.id.act_order_info_wallet_pay, "field 'ivWalletPay'");
    view = finder.findRequiredView(source, R.id.act_order_info_alipay_pay, "field 'ivAlipayPay'");
    target.ivAlipayPay = finder.castView(view, R.id.act_order_info_alipay_pay, "field 'ivAlipayPay'");
    view = finder.findRequiredView(source, R.id.act_order_info_pay_info_layout, "field 'lLPayInfo'");
    target.lLPayInfo = finder.castView(view, R.id.act_order_info_pay_info_layout, "field 'lLPayInfo'");
    view = finder.findRequiredView(source, R.id.act_order_info_pay_info, "field 'tvPayInfo'");
    target.tvPayInfo = finder.castView(view, R.id.act_order_info_pay_info, "field 'tvPayInfo'");
    view = finder.findRequiredView(source, R.id.act_order_info_score_status, "field 'tvScoreStatus'");
    target.tvScoreStatus = finder.castView(view, R.id.act_order_info_score_status, "field 'tvScoreStatus'");
    view = finder.findRequiredView(source, R.id.act_order_info_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.act_order_info_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.act_order_info_pay_or_evaluate, "field 'tvPayOrEvaluate' and method 'OnClick'");
    target.tvPayOrEvaluate = finder.castView(view, R.id.act_order_info_pay_or_evaluate, "field 'tvPayOrEvaluate'");
    // Debouncing matters most here: this view is the pay button, and a double tap would otherwise
    // run the payment branch of OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The wallet and Alipay row layouts have no field. They are looked up only to receive a
    // listener, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.act_order_info_wallet_pay_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_order_info_alipay_pay_layout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the twenty fields assigned in bind, so the activity stops holding view
   * references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvOrderNumber = null;
    target.tvStationName = null;
    target.tvPileNo = null;
    target.tvPlugNo = null;
    target.tvTotalPrice = null;
    target.tvBookingfee = null;
    target.rlBookingfeeLayout = null;
    target.tvChargingfee = null;
    target.rlChargingfeeLayout = null;
    target.tvServicefee = null;
    target.rlServicefeeLayout = null;
    target.tvMoreCostDetails = null;
    target.lLPaymentMethod = null;
    target.ivWalletPay = null;
    target.ivAlipayPay = null;
    target.lLPayInfo = null;
    target.tvPayInfo = null;
    target.tvScoreStatus = null;
    target.tvScore = null;
    target.tvPayOrEvaluate = null;
  }
}
