/*
 * Connects MyinfoDetailActivity's profile layout to its fields: bind finds the portrait image and
 * the nickname, sex and signature text views and casts each into its field. It then attaches
 * debounced click listeners to the edit-info and edit-password buttons. Both buttons call the same
 * onClick(View) with the clicked view, so the activity branches on its id. unbind nulls the four
 * view fields.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

import custom.widgets.image.PortraitImageView;

public class MyinfoDetailActivity$$ViewBinder<T extends MyinfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_info_detail_head_img, "field 'pvHeadImg'");
    target.pvHeadImg = finder.castView(view, R.id.act_info_detail_head_img, "field 'pvHeadImg'");
    view = finder.findRequiredView(source, R.id.act_info_detail_nikename, "field 'tvNikeName'");
    target.tvNikeName = finder.castView(view, R.id.act_info_detail_nikename, "field 'tvNikeName'");
    view = finder.findRequiredView(source, R.id.act_info_detail_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.act_info_detail_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.act_info_detail_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.act_info_detail_signature, "field 'tvSignature'");
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the member in that error.
    view = finder.findRequiredView(source, R.id.act_info_detail_edit_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_info_detail_edit_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here; the click listeners set in bind are not removed
   * from their views.
   */
  @Override public void unbind(T target) {
    target.pvHeadImg = null;
    target.tvNikeName = null;
    target.tvSex = null;
    target.tvSignature = null;
  }
}
