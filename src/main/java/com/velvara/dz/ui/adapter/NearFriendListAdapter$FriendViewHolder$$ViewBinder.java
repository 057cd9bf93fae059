/*
 * Attaches FriendViewHolder's avatar and nickname fields to their views: each id must be found
 * under source and is cast to the field's type, and unbind clears both fields again.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;


@SuppressWarnings("all")
public class NearFriendListAdapter$FriendViewHolder$$ViewBinder<T extends NearFriendListAdapter.FriendViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_item_near_friend_head_img, "field 'ivHeadImg'");
    target.ivHeadImg = finder.castView(view, R.id.view_item_near_friend_head_img, "field 'ivHeadImg'");
    view = finder.findRequiredView(source, R.id.view_item_near_friend_name_txt, "field 'tvNikeName'");
    target.tvNikeName = finder.castView(view, R.id.view_item_near_friend_name_txt, "field 'tvNikeName'");
  }

  @Override
  public void unbind(T target) {
    target.ivHeadImg = null;
    target.tvNikeName = null;
  }
}
