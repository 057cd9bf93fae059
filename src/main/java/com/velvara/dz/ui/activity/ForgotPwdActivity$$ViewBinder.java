/*
 * Connects the forgot-password screen's phone and code inputs and its get-code view to fields.
 * Taps on the get-code view go to getVerifyCode and taps on the next view go to goNext. Each view
 * must exist under its id; otherwise the lookup fails with the quoted field or method description.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class ForgotPwdActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.ForgotPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_forgot_pwd_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.act_forgot_pwd_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.act_forgot_pwd_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.act_forgot_pwd_verify, "field 'etVerify'");
    view = finder.findRequiredView(source, R.id.act_forgot_pwd_get_verify, "field 'tvGetVerify' and method 'getVerifyCode'");
    target.tvGetVerify = finder.castView(view, R.id.act_forgot_pwd_get_verify, "field 'tvGetVerify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.getVerifyCode();
        }
      });
    // The next view is looked up only to attach a listener and has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.act_forgot_pwd_next, "method 'goNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.goNext();
        }
      });
  }

  /**
   * Clears the three stored views; listeners set in bind are left on their views.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etVerify = null;
    target.tvGetVerify = null;
  }
}
