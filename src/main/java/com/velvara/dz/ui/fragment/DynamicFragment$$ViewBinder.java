/*
 * Attaches the two views DynamicFragment reads, its swipe-refresh layout and its auto-loading
 * list. Each is looked up by id in the inflated source and cast to the field's type, and the
 * message string names the field in the error raised when a view is missing.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class DynamicFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.DynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_dynamic_swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_dynamic_swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_dynamic_recycler_view, "field 'autoLoadRecyclerView'");
    target.autoLoadRecyclerView = finder.castView(view, R.id.fragment_dynamic_recycler_view, "field 'autoLoadRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's hold on the views once they are torn down.
    target.swipeRefreshLayout = null;
    target.autoLoadRecyclerView = null;
  }
}
