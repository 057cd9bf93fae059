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

@SuppressWarnings("all")
public class HotTopicGroupAdapter$DynamicHolder$$ViewBinder<T extends HotTopicGroupAdapter.DynamicHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_all_layout, "field 'allLayout'");
    target.allLayout = (LinearLayout) finder.castView(view, R.id.view_item_dynamic_all_layout, "field 'allLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_icon, "field 'pivIcon'");
    target.pivIcon = (PortraitImageView) finder.castView(view, R.id.view_item_dynamic_icon, "field 'pivIcon'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_name, "field 'ivName'");
    target.ivName = (TextView) finder.castView(view, R.id.view_item_dynamic_name, "field 'ivName'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_time, "field 'ivTime'");
    target.ivTime = (TextView) finder.castView(view, R.id.view_item_dynamic_time, "field 'ivTime'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_content, "field 'ivContent'");
    target.ivContent = (TextView) finder.castView(view, R.id.view_item_dynamic_content, "field 'ivContent'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_images, "field 'rvDynamicImgs'");
    target.rvDynamicImgs = (CustomRecyclerView) finder.castView(view, R.id.view_item_dynamic_images, "field 'rvDynamicImgs'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_like, "field 'ivLike'");
    target.ivLike = (TextView) finder.castView(view, R.id.view_item_dynamic_like, "field 'ivLike'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_comment, "field 'ivComment'");
    target.ivComment = (TextView) finder.castView(view, R.id.view_item_dynamic_comment, "field 'ivComment'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_delete, "field 'ivDelete'");
    target.ivDelete = (ImageView) finder.castView(view, R.id.view_item_dynamic_delete, "field 'ivDelete'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons_layout, "field 'lLZyLikeIconsLayout'");
    target.lLZyLikeIconsLayout = (LinearLayout) finder.castView(view, R.id.view_item_dynamic_zy_icons_layout, "field 'lLZyLikeIconsLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons, "field 'lLZyLikeIcons'");
    target.lLZyLikeIcons = (LinearLayout) finder.castView(view, R.id.view_item_dynamic_zy_icons, "field 'lLZyLikeIcons'");
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_zy_icons_bline, "field 'lLZyLikeIconsLayoutBLine'");
    target.lLZyLikeIconsLayoutBLine = view;
    view = (View) finder.findRequiredView(source, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
    target.rvCommentList = (RecyclerView) finder.castView(view, R.id.view_item_dynamic_comment_list, "field 'rvCommentList'");
  }

  @Override
  public void unbind(T target) {
    target.allLayout = null;
    target.pivIcon = null;
    target.ivName = null;
    target.ivTime = null;
    target.ivContent = null;
    target.rvDynamicImgs = null;
    target.ivLike = null;
    target.ivComment = null;
    target.ivDelete = null;
    target.lLZyLikeIconsLayout = null;
    target.lLZyLikeIcons = null;
    target.lLZyLikeIconsLayoutBLine = null;
    target.rvCommentList = null;
  }
}
