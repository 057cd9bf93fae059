/*
 * Connects QuickLoginActivity's views and click handlers to its layout. bind looks up each id in
 * the given source, stores the phone, code and get-code views in the target's fields, and sends
 * taps on the get-code and login views to the activity's methods. unbind clears only the three
 * view fields and leaves the click listeners on their views.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class QuickLoginActivity$$ViewBinder<T extends QuickLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so a
    // renamed id fails at bind time instead of showing up later as a null field.
    view = finder.findRequiredView(source, R.id.act_quick_login_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.act_quick_login_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.act_quick_login_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.act_quick_login_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.act_quick_login_get_verify, "field 'tvGetVerify' and method 'getVerifyCode'");
    target.tvGetVerify = finder.castView(view, R.id.act_quick_login_get_verify, "field 'tvGetVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.act_quick_login_verify_login, "method 'doQuickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doQuickLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etVerify = null;
    target.tvGetVerify = null;
  }
}
