/*
 * Assigns the fragment's two bound view fields by finding each required id in the source view and
 * casting it to the field's type, and sets them back to null on unbind.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class NewsFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted field description, so a layout
    // without either view fails naming that field.
    view = finder.findRequiredView(source, R.id.fragment_news_swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.fragment_news_swipe_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_news_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.fragment_news_recycler_view, "field 'autoLoadRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
