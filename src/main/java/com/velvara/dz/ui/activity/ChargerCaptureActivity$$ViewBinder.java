/*
 * Connects ChargerCaptureActivity to its scanner layout for ButterKnife. bind looks up each of the
 * eight required views by id in the source, casts it to its field's type and assigns it, so a
 * missing id or wrong view type fails at binding time instead of later. unbind sets the same eight
 * fields back to null so the activity no longer holds its views.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargerCaptureActivity$$ViewBinder<T extends ChargerCaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.top_bar_help, "field 'helpLayout'");
    target.helpLayout = finder.castView(view, R.id.top_bar_help, "field 'helpLayout'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_control_light, "field 'btnControlLight'");
    target.btnControlLight = finder.castView(view, R.id.act_charger_capture_control_light, "field 'btnControlLight'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_enter, "field 'btnEnter'");
    target.btnEnter = finder.castView(view, R.id.act_charger_capture_enter, "field 'btnEnter'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_input_num, "field 'inputNumEt'");
    target.inputNumEt = finder.castView(view, R.id.act_charger_capture_input_num, "field 'inputNumEt'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_root_view, "field 'reLayoutRoot'");
    target.reLayoutRoot = finder.castView(view, R.id.act_charger_capture_root_view, "field 'reLayoutRoot'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_input_num_laytout, "field 'linLayoutInput'");
    target.linLayoutInput = finder.castView(view, R.id.act_charger_capture_input_num_laytout, "field 'linLayoutInput'");
    // The activity reads this view's holder in onResume to start the camera preview.
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
  }

  @Override
  public void unbind(T target) {
    target.viewfinderView = null;
    target.helpLayout = null;
    target.btnControlLight = null;
    target.btnEnter = null;
    target.inputNumEt = null;
    target.reLayoutRoot = null;
    target.linLayoutInput = null;
    target.surfaceView = null;
  }
}
