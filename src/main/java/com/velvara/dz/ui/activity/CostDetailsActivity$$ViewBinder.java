/*
 * Binds the nine view fields of the cost-details screen to views found by resource ID. bind looks
 * up each required view in the source, casts it to the field's declared type and stores it on the
 * target. unbind sets the same nine fields back to null. The quoted "field '…'" strings are labels
 * that the finder puts in its error message when a view is missing or has the wrong type.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class CostDetailsActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.CostDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in the same order as the fields are declared in the activity. findRequiredView
   * fails at once if an ID is absent from the inflated layout, so each ID bound here must exist in
   * the cost-details layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_cost_details_booking_fees_layout, "field 'rLBookingfee'");
    target.rLBookingfee = finder.castView(view, R.id.act_cost_details_booking_fees_layout, "field 'rLBookingfee'");
    view = finder.findRequiredView(source, R.id.act_cost_details_booking_fees, "field 'tvBookingfee'");
    target.tvBookingfee = finder.castView(view, R.id.act_cost_details_booking_fees, "field 'tvBookingfee'");
    view = finder.findRequiredView(source, R.id.act_cost_details_booking_fees_detail, "field 'tvBooingfeeDetail'");
    target.tvBooingfeeDetail = finder.castView(view, R.id.act_cost_details_booking_fees_detail, "field 'tvBooingfeeDetail'");
    view = finder.findRequiredView(source, R.id.act_cost_details_charging_fees_layout, "field 'rLChargingfee'");
    target.rLChargingfee = finder.castView(view, R.id.act_cost_details_charging_fees_layout, "field 'rLChargingfee'");
    view = finder.findRequiredView(source, R.id.act_cost_details_charging_fees, "field 'tvChargingfee'");
    target.tvChargingfee = finder.castView(view, R.id.act_cost_details_charging_fees, "field 'tvChargingfee'");
    view = finder.findRequiredView(source, R.id.act_cost_details_service_fees_layout, "field 'rLServicefee'");
    target.rLServicefee = finder.castView(view, R.id.act_cost_details_service_fees_layout, "field 'rLServicefee'");
    // The service-fee ID is bound to tvServicefeeDetail, which is the field the activity writes
    // the service fee into.
    view = finder.findRequiredView(source, R.id.act_cost_details_service_fees, "field 'tvServicefeeDetail'");
    target.tvServicefeeDetail = finder.castView(view, R.id.act_cost_details_service_fees, "field 'tvServicefeeDetail'");
    view = finder.findRequiredView(source, R.id.act_cost_details_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.act_cost_details_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.act_cost_details_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.act_cost_details_remind, "field 'tvRemind'");
  }

  /**
   * Nulling the fields means the target no longer holds the views after unbinding, so any access
   * to them after this point sees null.
   */
  @Override public void unbind(T target) {
    target.rLBookingfee = null;
    target.tvBookingfee = null;
    target.tvBooingfeeDetail = null;
    target.rLChargingfee = null;
    target.tvChargingfee = null;
    target.rLServicefee = null;
    target.tvServicefeeDetail = null;
    target.tvTotalPrice = null;
    target.tvRemind = null;
  }
}
