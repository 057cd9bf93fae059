/*
 * Binds NewsGroupActivity's views: bind finds the title text view, the swipe-refresh layout and
 * the auto-loading recycler view and casts each into tvTitle, refreshLayout and
 * autoLoadRecyclerView; unbind sets all three back to null. No listeners are set here; the
 * activity registers its refresh and load-more listeners in initListener.
 */
package com.velvara.dz.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.recyclerview.AutoLoadRecyclerView;

public class NewsGroupActivity$$ViewBinder<T extends NewsGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, naming the field in the message.
    view = finder.findRequiredView(source, R.id.act_news_group_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.act_news_group_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.act_news_group_swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.act_news_group_swipe_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.act_news_group_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.act_news_group_recycler_view, "field 'autoLoadRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.refreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
