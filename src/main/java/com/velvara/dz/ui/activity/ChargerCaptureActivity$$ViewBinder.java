package com.velvara.dz.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvara.dz.R;
import com.velvara.dz.capture.ViewfinderView;

public class ChargerCaptureActivity$$ViewBinder<T extends ChargerCaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field is required. A missing id makes the bind fail, and castView checks the view's
    // type.
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = (ViewfinderView) finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.top_bar_help, "field 'helpLayout'");
    target.helpLayout = (RelativeLayout) finder.castView(view, R.id.top_bar_help, "field 'helpLayout'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_control_light, "field 'btnControlLight'");
    target.btnControlLight = (Button) finder.castView(view, R.id.act_charger_capture_control_light, "field 'btnControlLight'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_enter, "field 'btnEnter'");
    target.btnEnter = (Button) finder.castView(view, R.id.act_charger_capture_enter, "field 'btnEnter'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_input_num, "field 'inputNumEt'");
    target.inputNumEt = (EditText) finder.castView(view, R.id.act_charger_capture_input_num, "field 'inputNumEt'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_root_view, "field 'reLayoutRoot'");
    target.reLayoutRoot = (RelativeLayout) finder.castView(view, R.id.act_charger_capture_root_view, "field 'reLayoutRoot'");
    view = finder.findRequiredView(source, R.id.act_charger_capture_input_num_laytout, "field 'linLayoutInput'");
    target.linLayoutInput = (LinearLayout) finder.castView(view, R.id.act_charger_capture_input_num_laytout, "field 'linLayoutInput'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = (SurfaceView) finder.castView(view, R.id.preview_view, "field 'surfaceView'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls every bound view so the binder leaves no references to them.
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
