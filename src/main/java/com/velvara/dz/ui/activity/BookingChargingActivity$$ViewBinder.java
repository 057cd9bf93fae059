/*
 * Binds the views of BookingChargingActivity's layout to its fields, wires its two action buttons,
 * and later clears those fields. bind looks up each view by resource id in the source, casts it to
 * the field's type and stores it on the activity. The cancel-booking and charging-control views
 * also get a debounced click listener that forwards to the activity's OnClick method, which tells
 * the two apart by view id. unbind nulls every field that bind sets, so bind must run before the
 * fields are read and unbind only after the views are no longer needed.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

/**
 * The type parameter is the activity class, so the field assignments and the OnClick call can
 * reach its package-private members.
 */
public class BookingChargingActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.BookingChargingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_booking_charging_top_bar_title, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.act_booking_charging_top_bar_title, "field 'tvTittle'");
    // The description names both the field and OnClick because this one view serves both; the same
    // view object gets the listener attached below.
    view = finder.findRequiredView(source, R.id.act_booking_charging_cancel_book, "field 'tvCancelBook' and method 'OnClick'");
    target.tvCancelBook = finder.castView(view, R.id.act_booking_charging_cancel_book, "field 'tvCancelBook'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // next queued task, so a double tap cannot send two cancel or start requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          // Both listeners call the same method; the activity branches on view.getId() and on its
          // current charge state.
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.act_booking_charging_book_time_progress_view, "field 'bookTimeProgressView'");
    target.bookTimeProgressView = finder.castView(view, R.id.act_booking_charging_book_time_progress_view, "field 'bookTimeProgressView'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_charge_time_progress_view, "field 'chargingProgressView'");
    target.chargingProgressView = finder.castView(view, R.id.act_booking_charging_charge_time_progress_view, "field 'chargingProgressView'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_booking_status, "field 'rlBookingStatus'");
    target.rlBookingStatus = finder.castView(view, R.id.act_booking_charging_booking_status, "field 'rlBookingStatus'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_charging_status, "field 'rlChargingStatus'");
    target.rlChargingStatus = finder.castView(view, R.id.act_booking_charging_charging_status, "field 'rlChargingStatus'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_charging_control, "field 'tvChargingControl' and method 'OnClick'");
    target.tvChargingControl = finder.castView(view, R.id.act_booking_charging_charging_control, "field 'tvChargingControl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.act_booking_charging_book_surplus_time, "field 'tvBookingTime'");
    target.tvBookingTime = finder.castView(view, R.id.act_booking_charging_book_surplus_time, "field 'tvBookingTime'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.act_booking_charging_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_pile_no, "field 'tvPlugNo'");
    target.tvPlugNo = finder.castView(view, R.id.act_booking_charging_pile_no, "field 'tvPlugNo'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.act_booking_charging_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_book_starting_time, "field 'tvBookStartTime'");
    target.tvBookStartTime = finder.castView(view, R.id.act_booking_charging_book_starting_time, "field 'tvBookStartTime'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_book_mature_time, "field 'tvBookEndTime'");
    target.tvBookEndTime = finder.castView(view, R.id.act_booking_charging_book_mature_time, "field 'tvBookEndTime'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_book_surplus_time_txt, "field 'tvBookEndTimeTxt'");
    target.tvBookEndTimeTxt = finder.castView(view, R.id.act_booking_charging_book_surplus_time_txt, "field 'tvBookEndTimeTxt'");
    view = finder.findRequiredView(source, R.id.act_charging_detail_line, "field 'chargeLine'");
    // There is no cast here because the field is declared as a plain View.
    target.chargeLine = view;
    view = finder.findRequiredView(source, R.id.act_charging_detail_cost_layout, "field 'llCostLayout'");
    target.llCostLayout = finder.castView(view, R.id.act_charging_detail_cost_layout, "field 'llCostLayout'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_charging_money, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.act_booking_charging_charging_money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.act_booking_charging_money, "field 'tvChargerMoney'");
    target.tvChargerMoney = finder.castView(view, R.id.act_booking_charging_money, "field 'tvChargerMoney'");
    view = finder.findRequiredView(source, R.id.act_charging_detail_cost, "field 'tvChargerKwh'");
    target.tvChargerKwh = finder.castView(view, R.id.act_charging_detail_cost, "field 'tvChargerKwh'");
    view = finder.findRequiredView(source, R.id.act_charging_detail_amount, "field 'tvChargerV'");
    target.tvChargerV = finder.castView(view, R.id.act_charging_detail_amount, "field 'tvChargerV'");
    view = finder.findRequiredView(source, R.id.act_charging_detail_electric_current, "field 'tvChargerI'");
    target.tvChargerI = finder.castView(view, R.id.act_charging_detail_electric_current, "field 'tvChargerI'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.tvTittle = null;
    target.tvCancelBook = null;
    target.bookTimeProgressView = null;
    target.chargingProgressView = null;
    target.rlBookingStatus = null;
    target.rlChargingStatus = null;
    target.tvChargingControl = null;
    target.tvBookingTime = null;
    target.tvBack = null;
    target.tvPlugNo = null;
    target.tvStationName = null;
    target.tvBookStartTime = null;
    target.tvBookEndTime = null;
    target.tvBookEndTimeTxt = null;
    target.chargeLine = null;
    target.llCostLayout = null;
    target.llMoney = null;
    target.tvChargerMoney = null;
    target.tvChargerKwh = null;
    target.tvChargerV = null;
    target.tvChargerI = null;
  }
}
