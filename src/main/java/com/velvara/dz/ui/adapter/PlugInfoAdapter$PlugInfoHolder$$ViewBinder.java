/*
 * Connects the PlugInfoHolder fields of a charger row to their views and releases them again. bind
 * finds each id under source and casts the view to the field's declared type: four TextViews and
 * three ImageViews. unbind sets all seven fields to null, so the holder stops referencing the row
 * once it is unbound.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class PlugInfoAdapter$PlugInfoHolder$$ViewBinder<T extends PlugInfoAdapter.PlugInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row has no view with this id, the lookup throws an exception whose message includes
    // the quoted field description.
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_pile_no, "field 'tvChargerNo'");
    target.tvChargerNo = finder.castView(view, R.id.view_item_charger_sample_info_pile_no, "field 'tvChargerNo'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_type, "field 'tvChargerType'");
    target.tvChargerType = finder.castView(view, R.id.view_item_charger_sample_info_type, "field 'tvChargerType'");
    view = finder.findRequiredView(source, R.id.view_item_charger_sample_info_type_img, "field 'ivChargeImg'");
    // If the view under this id is not an ImageView, assigning it to ivChargeImg fails with a cast
    // error.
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
    target.tvChargerNo = null;
    target.tvChargerType = null;
    target.ivChargeImg = null;
    target.tvChargerPower = null;
    target.ivPowerImg = null;
    target.tvPortType = null;
    target.ivPortImg = null;
  }
}
