/*
 * Connects MyPersonalActivity to its layout. bind stores three required views in the target's
 * portrait, nickname and signature fields, then looks up seven more views and routes each one's
 * click to the target's click method. Every listener is a DebouncingOnClickListener, which drops a
 * click that arrives while the previous one is still being handled. unbind clears only the three
 * fields; the click listeners stay set on their views.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class MyPersonalActivity$$ViewBinder<T extends MyPersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description when its ID is absent, so all
    // ten IDs must exist in source.
    view = finder.findRequiredView(source, R.id.act_my_personal_personal_portrait, "field 'pvHeadImg'");
    target.pvHeadImg = finder.castView(view, R.id.act_my_personal_personal_portrait, "field 'pvHeadImg'");
    view = finder.findRequiredView(source, R.id.act_my_personal_personal_nikename, "field 'tvNikeName'");
    target.tvNikeName = finder.castView(view, R.id.act_my_personal_personal_nikename, "field 'tvNikeName'");
    view = finder.findRequiredView(source, R.id.act_my_personal_personal_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.act_my_personal_personal_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'click'");
    // The listener keeps target and forwards the clicked view, and click uses that view's ID to
    // tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_personal_info, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_join_active, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_head_img, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_activity, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_dz_friends, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_my_personal_exit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pvHeadImg = null;
    target.tvNikeName = null;
    target.tvSignature = null;
  }
}
