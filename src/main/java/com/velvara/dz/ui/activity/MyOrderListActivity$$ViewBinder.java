/*
 * Wires MyOrderListActivity's two bound views: bind looks up each required view by ID in source,
 * casts it and stores it on the target. unbind clears both fields so the target no longer refers
 * to them.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is not found in source.
    view = finder.findRequiredView(source, R.id.act_order_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.act_order_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.act_order_auto_load_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.act_order_auto_load_recycler_view, "field 'autoLoadRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
