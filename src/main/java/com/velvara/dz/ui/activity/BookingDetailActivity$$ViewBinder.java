/*
 * Connects BookingDetailActivity to its views through ButterKnife. bind looks up six text views
 * and the book button by id. It stores the text views in the activity's fields and attaches
 * debouncing click listeners. The picker arrow calls choicCharger and the book button calls click.
 * unbind nulls the six stored fields.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class BookingDetailActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.BookingDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The arrow view serves two roles: it fills tvChargerInfoArrow and also carries the listener
    // for choicCharger, so one view is both label and picker button.
    view = finder.findRequiredView(source, R.id.act_booking_detail_choice_charger_arrow, "field 'tvChargerInfoArrow' and method 'choicCharger'");
    target.tvChargerInfoArrow = finder.castView(view, R.id.act_booking_detail_choice_charger_arrow, "field 'tvChargerInfoArrow'");
    // The debouncing listener drops a repeat tap that arrives while the previous one is still
    // being debounced.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choicCharger(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.act_booking_detail_serial_no, "field 'tvSerialNo'");
    target.tvSerialNo = finder.castView(view, R.id.act_booking_detail_serial_no, "field 'tvSerialNo'");
    view = finder.findRequiredView(source, R.id.act_booking_detail_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.act_booking_detail_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.act_booking_detail_charger_port, "field 'tvChargerPort'");
    target.tvChargerPort = finder.castView(view, R.id.act_booking_detail_charger_port, "field 'tvChargerPort'");
    view = finder.findRequiredView(source, R.id.act_booking_detail_charger_type, "field 'tvChargerType'");
    target.tvChargerType = finder.castView(view, R.id.act_booking_detail_charger_type, "field 'tvChargerType'");
    view = finder.findRequiredView(source, R.id.act_booking_detail_charger_power, "field 'tvChargerPower'");
    target.tvChargerPower = finder.castView(view, R.id.act_booking_detail_charger_power, "field 'tvChargerPower'");
    // The book button is looked up only to attach its click listener. It has no field on the
    // activity, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.act_booking_detail_book, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(
          );
        }
      });
  }

  /**
   * Only the six stored fields are cleared; the listeners added in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.tvChargerInfoArrow = null;
    target.tvSerialNo = null;
    target.tvStationName = null;
    target.tvChargerPort = null;
    target.tvChargerType = null;
    target.tvChargerPower = null;
  }
}
