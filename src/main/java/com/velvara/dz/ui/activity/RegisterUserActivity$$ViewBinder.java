/*
 * Connects RegisterUserActivity to its layout. bind finds the phone, password, code, get-code and
 * eye-icon views in the source, stores them in the target's fields, and sends taps on the get-code
 * and register views to getVerifyCode and doRegister. The eye icon is bound only as a field, and
 * the activity sets its click handling itself. unbind nulls the five view fields and leaves the
 * listeners in place.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class RegisterUserActivity$$ViewBinder<T extends RegisterUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_register_user_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.act_register_user_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.act_register_user_pwd, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.act_register_user_pwd, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.act_register_user_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.act_register_user_verify, "field 'etVerify'");
    // One lookup serves both the field and the click binding, so the description names both. A
    // missing id throws at bind time with that text.
    view = finder.findRequiredView(source, R.id.act_register_telphone_send_vcode, "field 'tvGetVerify' and method 'getVerifyCode'");
    target.tvGetVerify = finder.castView(view, R.id.act_register_telphone_send_vcode, "field 'tvGetVerify'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one. This comes on top of the activity's own sendCodeAble guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.act_register_user_pwd_show, "field 'ivPwdShow'");
    target.ivPwdShow = finder.castView(view, R.id.act_register_user_pwd_show, "field 'ivPwdShow'");
    view = finder.findRequiredView(source, R.id.act_register_user_register, "method 'doRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRegister();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPassword = null;
    target.etVerify = null;
    target.tvGetVerify = null;
    target.ivPwdShow = null;
  }
}
