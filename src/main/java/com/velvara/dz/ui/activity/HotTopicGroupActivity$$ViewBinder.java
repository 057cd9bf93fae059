/*
 * Connects HotTopicGroupActivity's annotated fields and its publish-button handler to views in the
 * inflated layout, and clears those fields again on unbind. bind looks up each required view by
 * resource ID and casts it into the matching target field. It then gives the publish button a
 * debouncing click listener that calls the target's OnClick.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class HotTopicGroupActivity$$ViewBinder<T extends HotTopicGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_hot_topic_group_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.act_hot_topic_group_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.act_hot_topic_group_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.act_hot_topic_group_recycler_view, "field 'autoLoadRecyclerView'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.top_bar_title, "field 'tvTittle'");
    // The publish button is not kept in a field; it only receives the listener, so unbind has
    // nothing to null for it.
    view = finder.findRequiredView(source, R.id.top_bar_dynamic_publish, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.autoLoadRecyclerView = null;
    target.tvTittle = null;
  }
}
