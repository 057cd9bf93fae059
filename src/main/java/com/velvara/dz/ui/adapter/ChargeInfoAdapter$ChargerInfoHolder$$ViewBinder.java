/*
 * Attaches the seven view fields of ChargeInfoAdapter.ChargerInfoHolder to views found by their
 * view_item_charger_sample_info ids, and detaches them again. bind locates each view in source and
 * casts it to the field's type. unbind sets every field back to null.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargeInfoAdapter$ChargerInfoHolder$$ViewBinder<T extends ChargeInfoAdapter.ChargerInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // For each field, findRequiredView fails when the id is absent from source, and castView fails
    // when the view is not of the field's type. The quoted description names the field in that
    // failure.
    View view;
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_pile_no, "field 'tvChargerNo'");
    target.tvChargerNo = finder.castView(view, R.id.view_item_charger_sample_info_pile_no, "field 'tvChargerNo'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_type, "field 'tvChargerType'");
    target.tvChargerType = finder.castView(view, R.id.view_item_charger_sample_info_type, "field 'tvChargerType'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_type_img, "field 'ivChargeImg'");
    target.ivChargeImg = finder.castView(view, R.id.view_item_charger_sample_info_type_img, "field 'ivChargeImg'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_power, "field 'tvChargerPower'");
    target.tvChargerPower = finder.castView(view, R.id.view_item_charger_sample_info_power, "field 'tvChargerPower'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_power_img, "field 'ivPowerImg'");
    target.ivPowerImg = finder.castView(view, R.id.view_item_charger_sample_info_power_img, "field 'ivPowerImg'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_port_type, "field 'tvPortType'");
    target.tvPortType = finder.castView(view, R.id.view_item_charger_sample_info_port_type, "field 'tvPortType'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_port_img, "field 'ivPortImg'");
    target.ivPortImg = finder.castView(view, R.id.view_item_charger_sample_info_port_img, "field 'ivPortImg'");
  }

  @Override
  public void unbind(T target) {
    // This drops the holder's references to its views, so showView would throw
    // NullPointerException if it ran before the next bind.
    target.tvChargerNo = null;
    target.tvChargerType = null;
    target.ivChargeImg = null;
    target.tvChargerPower = null;
    target.ivPowerImg = null;
    target.tvPortType = null;
    target.ivPortImg = null;
  }
}
