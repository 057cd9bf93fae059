/*
 * Connects BindCarActivity to its views through ButterKnife. bind looks up the three input fields
 * and the completion button by id, casts each one and stores it in the activity's fields. It also
 * routes button clicks to OnClick. unbind clears the same four fields again.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class BindCarActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.BindCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_bind_car_type, "field 'etCarType'");
    target.etCarType = finder.castView(view, R.id.act_bind_car_type, "field 'etCarType'");
    view = finder.findRequiredView(source, R.id.act_bind_car_plate_no, "field 'etCarPlateNo'");
    target.etCarPlateNo = finder.castView(view, R.id.act_bind_car_plate_no, "field 'etCarPlateNo'");
    view = finder.findRequiredView(source, R.id.act_bind_car_vehicle_no, "field 'etCarVehicleNo'");
    target.etCarVehicleNo = finder.castView(view, R.id.act_bind_car_vehicle_no, "field 'etCarVehicleNo'");
    // The button view found here is reused after the cast, so the click listener is attached to
    // the same view that fills btnCompleteBind.
    view = finder.findRequiredView(source, R.id.act_bind_car_complete_bind, "field 'btnCompleteBind' and method 'OnClick'");
    target.btnCompleteBind = finder.castView(view, R.id.act_bind_car_complete_bind, "field 'btnCompleteBind'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so a fast double tap reaches OnClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(
          );
        }
      });
  }

  /**
   * Setting each field to null drops the activity's references to its views; the listener set in
   * bind stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.etCarType = null;
    target.etCarPlateNo = null;
    target.etCarVehicleNo = null;
    target.btnCompleteBind = null;
  }
}
