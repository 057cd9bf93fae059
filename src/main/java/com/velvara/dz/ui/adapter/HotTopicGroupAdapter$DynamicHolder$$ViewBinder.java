/*
 * Attaches a DynamicHolder's view fields to the views in its item layout. bind looks each id up
 * under source through the ButterKnife Finder, requires it to be present and casts it to the
 * field's declared type; unbind clears the same fields. The quoted field name in each call labels
 * the error raised when an id is absent or has the wrong type. The holder may read its fields only
 * after bind has run, and they are null again after unbind.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

@SuppressWarnings("all")
public class HotTopicGroupAdapter$DynamicHolder$$ViewBinder<T extends HotTopicGroupAdapter.DynamicHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_item_dynamic_all_layout, "field 'allLayout'");
    target.allLayout = finder.castView(view, R.id.view_item_dynamic_all_layout, "field 'allLayout'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_icon, "field 'pivIcon'");
    target.pivIcon = finder.castView(view, R.id.view_item_dynamic_icon, "field 'pivIcon'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.view_item_dynamic_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_item_dynamic_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.view_item_dynamic_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_images, "field 'rvDynamicImgs'");
    target.rvDynamicImgs = finder.castView(view, R.id.view_item_dynamic_images, "field 'rvDynamicImgs'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.view_item_dynamic_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.view_item_dynamic_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.view_item_dynamic_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons_layout, "field 'lLZyLikeIconsLayout'");
    target.lLZyLikeIconsLayout = finder.castView(view, R.id.view_item_dynamic_zy_icons_layout, "field 'lLZyLikeIconsLayout'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons, "field 'lLZyLikeIcons'");
    target.lLZyLikeIcons = finder.castView(view, R.id.view_item_dynamic_zy_icons, "field 'lLZyLikeIcons'");
    // The bottom-line field is declared as a plain View, so the found view is stored directly with
    // no castView step.
    view = finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons_bline, "field 'lLZyLikeIconsLayoutBLine'");
    target.lLZyLikeIconsLayoutBLine = view;
    view = finder.findRequiredView(source, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
    target.rvCommentList = finder.castView(view, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
  }

  @Override
  public void unbind(T target) {
    target.allLayout = null;
    target.pivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rvDynamicImgs = null;
    target.tvLike = null;
    target.tvComment = null;
    target.ivDelete = null;
    target.lLZyLikeIconsLayout = null;
    target.lLZyLikeIcons = null;
    target.lLZyLikeIconsLayoutBLine = null;
    target.rvCommentList = null;
  }
}
