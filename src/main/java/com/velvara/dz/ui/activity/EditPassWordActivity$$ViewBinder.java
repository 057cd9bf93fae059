/*
 * Connects the password-change screen's views to its activity. bind looks up the three password
 * inputs by resource id and casts them into the activity's fields. It also attaches a click
 * listener on the submit view that calls the activity's onClick(). unbind clears the three field
 * references.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class EditPassWordActivity$$ViewBinder<T extends EditPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_edit_pwd_old, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.act_edit_pwd_old, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.act_edit_pwd_new, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.act_edit_pwd_new, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.act_edit_pwd_confirm, "field 'etConfirmPwd'");
    target.etConfirmPwd = finder.castView(view, R.id.act_edit_pwd_confirm, "field 'etConfirmPwd'");
    // The submit view is looked up only to attach the listener and is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.act_edit_pwd_submit, "method 'onClick'");
    // The debouncing listener ignores a click that follows too soon after one already handled, so
    // a quick double tap yields one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
  }
}
