/*
 * Binds the single SyncImageView of a dynamic image row to ImgHolder.sivDynamicImg, failing
 * through findRequiredView if the id is absent, and unbind sets that field back to null.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class DynamicImgAdapter$ImgHolder$$ViewBinder<T extends DynamicImgAdapter.ImgHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_item_dynamic_img, "field 'sivDynamicImg'");
    target.sivDynamicImg = finder.castView(view, R.id.view_item_dynamic_img, "field 'sivDynamicImg'");
  }

  @Override
  public void unbind(T target) {
    target.sivDynamicImg = null;
  }
}
