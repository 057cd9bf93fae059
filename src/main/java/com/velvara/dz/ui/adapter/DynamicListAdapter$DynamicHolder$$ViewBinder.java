/*
 * Finds each view of a dynamic-list row by its resource id and stores it in the matching
 * DynamicHolder field, and clears those same fields on unbind. bind must run before the holder
 * reads any of these fields. After unbind, all thirteen fields are null.
 */
package com.velvara.dz.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.image.PortraitImageView;
import custom.widgets.recyclerview.CustomRecyclerView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DynamicListAdapter$DynamicHolder$$ViewBinder<T extends DynamicListAdapter.DynamicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks up the id inside source, which is
   * the row view; if the id is absent, Butter Knife fails with the quoted field description.
   * castView then converts the found View to the field's declared type, so the layout's widget
   * type has to match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons_bline, "field 'lLZyLikeIconsLayoutBLine'");
    // No castView here, because lLZyLikeIconsLayoutBLine is declared as a plain View and any found
    // view already fits it.
    target.lLZyLikeIconsLayoutBLine = view;
    view = finder.findRequiredView(source, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
    target.rvCommentList = finder.castView(view, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
  }

  /**
   * Nulls the same thirteen fields that bind sets, so the holder no longer holds the row's views.
   * A field added to bind should also be cleared here to keep the two lists in step.
   */
  @Override public void unbind(T target) {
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
