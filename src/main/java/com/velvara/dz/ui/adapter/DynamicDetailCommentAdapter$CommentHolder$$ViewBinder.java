/*
 * Connects the four views of a dynamic-detail comment row to CommentHolder: the portrait image
 * view and the nickname, add-time and content text views. bind looks each one up by id in source,
 * casts it and assigns it. unbind nulls all four fields so the holder stops referencing the row.
 * bind must run before showView touches these fields.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class DynamicDetailCommentAdapter$CommentHolder$$ViewBinder<T extends DynamicDetailCommentAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.view_item_dynamic_detail_comment_portrait, "field 'pivPortrait'");
    target.pivPortrait = finder.castView(view, R.id.view_item_dynamic_detail_comment_portrait, "field 'pivPortrait'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_detail_comment_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.view_item_dynamic_detail_comment_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_detail_comment_add_time, "field 'tvAddTime'");
    target.tvAddTime = finder.castView(view, R.id.view_item_dynamic_detail_comment_add_time, "field 'tvAddTime'");
    view = finder.findRequiredView(source, R.id.view_item_dynamic_detail_comment_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.view_item_dynamic_detail_comment_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.pivPortrait = null;
    target.tvNickName = null;
    target.tvAddTime = null;
    target.tvContent = null;
  }
}
