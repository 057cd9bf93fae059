package com.velvara.dz.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.recyclerview.AutoLoadRecyclerView;

public class NewsFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_news_swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.fragment_news_swipe_refresh_layout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.fragment_news_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = (AutoLoadRecyclerView) finder.castView(view, R.id.fragment_news_recycler_view, "field 'autoLoadRecyclerView'");
  }

  /**
   * After unbind both views are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
