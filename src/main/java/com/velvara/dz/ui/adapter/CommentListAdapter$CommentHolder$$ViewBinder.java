/*
 * Ties the comment row's content TextView to CommentHolder.tvContent: bind finds the required view
 * by id, casts it and stores it, and unbind sets the field back to null.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class CommentListAdapter$CommentHolder$$ViewBinder<T extends CommentListAdapter.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_item_comment_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.view_item_comment_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
  }
}
