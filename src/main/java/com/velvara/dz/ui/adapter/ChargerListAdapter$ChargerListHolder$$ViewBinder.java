/*
 * Connects the eight view fields of ChargerListAdapter.ChargerListHolder to views found by their
 * row_charger_detail_list ids. bind looks up each id in source and casts the result to the field's
 * type. unbind sets each field back to null.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargerListAdapter$ChargerListHolder$$ViewBinder<T extends ChargerListAdapter.ChargerListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from source, and castView fails on a view of
    // the wrong type. Each quoted description names the field in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_no, "field 'tvChargerNo'");
    target.tvChargerNo = finder.castView(view, R.id.row_charger_detail_list_charger_no, "field 'tvChargerNo'");
    // tvChargerStatus is the field this binder has beyond the seven of the ChargeInfoAdapter
    // binder; showView sets both its text and its background.
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_status, "field 'tvChargerStatus'");
    target.tvChargerStatus = finder.castView(view, R.id.row_charger_detail_list_charger_status, "field 'tvChargerStatus'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_type, "field 'tvChargerType'");
    target.tvChargerType = finder.castView(view, R.id.row_charger_detail_list_charger_type, "field 'tvChargerType'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_type_img, "field 'ivChargeImg'");
    target.ivChargeImg = finder.castView(view, R.id.row_charger_detail_list_charger_type_img, "field 'ivChargeImg'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_power, "field 'tvChargerPower'");
    target.tvChargerPower = finder.castView(view, R.id.row_charger_detail_list_charger_power, "field 'tvChargerPower'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_power_img, "field 'ivPowerImg'");
    target.ivPowerImg = finder.castView(view, R.id.row_charger_detail_list_charger_power_img, "field 'ivPowerImg'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_port_type, "field 'tvPortType'");
    target.tvPortType = finder.castView(view, R.id.row_charger_detail_list_port_type, "field 'tvPortType'");
    view = finder.findRequiredView(source, R.id.row_charger_detail_list_charger_port_img, "field 'ivPortImg'");
    target.ivPortImg = finder.castView(view, R.id.row_charger_detail_list_charger_port_img, "field 'ivPortImg'");
  }

  @Override
  public void unbind(T target) {
    // With the references cleared, the holder keeps no views, and showView would throw
    // NullPointerException until bind runs again.
    target.tvChargerNo = null;
    target.tvChargerStatus = null;
    target.tvChargerType = null;
    target.ivChargeImg = null;
    target.tvChargerPower = null;
    target.ivPowerImg = null;
    target.tvPortType = null;
    target.ivPortImg = null;
  }
}
