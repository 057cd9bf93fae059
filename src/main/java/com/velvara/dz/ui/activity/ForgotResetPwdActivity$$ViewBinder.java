/*
 * Connects the two new-password inputs to fields and sends taps on the commit view to resetPwd.
 * The commit view is never stored, so unbind clears only the two input fields. A missing id or
 * wrong view type fails during lookup.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class ForgotResetPwdActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.ForgotResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_forgot_reset_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.act_forgot_reset_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.act_forgot_reset_pwd_again, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.act_forgot_reset_pwd_again, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.act_forgot_reset_pwd_commit, "method 'resetPwd'");
    // Debounced, so a fast repeated tap gives one resetPwd call and therefore one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.resetPwd();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
  }
}
