/*
 * Connects the seven text views of a charger-station list row to the fields of
 * ChargerStaionListHolder, and later lets go of them. bind looks each view up by its layout id in
 * source, casts it to the field's type and stores it in target. unbind sets the same seven fields
 * back to null. bind has to run before the holder's showView reads any of these fields, or they
 * are still null.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargerStaionListAdapter$ChargerStaionListHolder$$ViewBinder<T extends ChargerStaionListAdapter.ChargerStaionListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the row
    // layout, so every one of these ids must exist in view_item_charger_station_sample_info.
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.view_item_charger_station_sample_info_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_address, "field 'tvStationAddress'");
    target.tvStationAddress = finder.castView(view, R.id.view_item_charger_station_sample_info_address, "field 'tvStationAddress'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_distance, "field 'tvStationDistance'");
    target.tvStationDistance = finder.castView(view, R.id.view_item_charger_station_sample_info_distance, "field 'tvStationDistance'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_fast_num, "field 'tvStationFastNum'");
    target.tvStationFastNum = finder.castView(view, R.id.view_item_charger_station_sample_info_fast_num, "field 'tvStationFastNum'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_slow_num, "field 'tvStationSlowNum'");
    target.tvStationSlowNum = finder.castView(view, R.id.view_item_charger_station_sample_info_slow_num, "field 'tvStationSlowNum'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_book_status, "field 'tvStationBooking'");
    target.tvStationBooking = finder.castView(view, R.id.view_item_charger_station_sample_info_book_status, "field 'tvStationBooking'");
    view = finder.findRequiredView(source, R.id.view_item_charger_station_sample_info_status, "field 'tvStationStatus'");
    target.tvStationStatus = finder.castView(view, R.id.view_item_charger_station_sample_info_status, "field 'tvStationStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the holder from keeping the row's views alive after unbinding.
    target.tvStationName = null;
    target.tvStationAddress = null;
    target.tvStationDistance = null;
    target.tvStationFastNum = null;
    target.tvStationSlowNum = null;
    target.tvStationBooking = null;
    target.tvStationStatus = null;
  }
}
