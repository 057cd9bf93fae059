/*
 * Binds NearFriendListActivity's list screen: bind looks up the recycler view and the
 * swipe-refresh layout by id and casts each into mRecyclerView and swipeRefreshLayout, and unbind
 * clears both fields.
 */
package com.velvara.dz.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.recyclerview.AutoLoadRecyclerView;

public class NearFriendListActivity$$ViewBinder<T extends NearFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_near_frieng_recyclerview, "field 'mRecyclerView'");
    // castView throws when the found view does not match the field's type, using the description
    // string in the message.
    target.mRecyclerView = finder.castView(view, R.id.act_near_frieng_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.act_near_frieng_swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.act_near_frieng_swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
