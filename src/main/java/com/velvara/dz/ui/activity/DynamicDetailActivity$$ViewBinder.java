/*
 * Binds the swipe-refresh container and the auto-loading comment list of the dynamic-detail screen
 * by resource ID. unbind clears both fields again.
 */
package com.velvara.dz.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.recyclerview.AutoLoadRecyclerView;

public class DynamicDetailActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.DynamicDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_dynamic_detail_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.act_dynamic_detail_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.act_dynamic_detail_auto_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.act_dynamic_detail_auto_recycler_view, "field 'autoLoadRecyclerView'");
  }

  /**
   * After this, both fields are null, so the activity must not touch them until it is bound again.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
