/*
 * Connects LoginByPhoneActivty's two layout containers and two input fields to views in the
 * inflated layout, and routes five buttons to one onClick method. Each field is found by resource
 * ID, must be present, and is cast to the field's type. Each button gets a debouncing listener
 * that passes on the clicked view, so onClick can branch on its ID. unbind nulls only the four
 * fields, since the buttons are reached only through their listeners.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class LoginByPhoneActivty$$ViewBinder<T extends LoginByPhoneActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.act_login_byphone_layout, "field 'llLoginLayout'");
    target.llLoginLayout = finder.castView(view, R.id.act_login_byphone_layout, "field 'llLoginLayout'");
    view = finder.findRequiredView(source, R.id.act_login_byphone_pwd_layout, "field 'llPwdLayout'");
    target.llPwdLayout = finder.castView(view, R.id.act_login_byphone_pwd_layout, "field 'llPwdLayout'");
    view = finder.findRequiredView(source, R.id.act_login_byphone_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.act_login_byphone_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.act_login_byphone_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.act_login_byphone_password, "field 'etPassword'");
    // The back, forgot-password, quick-login, register and login buttons all share one handler;
    // the clicked view p0 is forwarded unchanged so that its ID decides the action.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_byphone_forgot_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_byphone_quick_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_byphone_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_byphone_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llLoginLayout = null;
    target.llPwdLayout = null;
    target.etAccount = null;
    target.etPassword = null;
  }
}
