/*
 * Wires a MapListFragment to its inflated layout: bind looks up the swipe-refresh layout and the
 * recycler view by id and stores them in the fragment's fields. It also hooks the scan-QR and
 * show-map views to the fragment's single click method, which tells them apart by view id. unbind
 * clears the two fields again.
 */
package com.velvara.dz.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class MapListFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.MapListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and castView
    // throws when the view is not of the field's type, so a layout missing either view stops
    // binding here.
    view = finder.findRequiredView(source, R.id.fragment_map_list_filter_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fragment_map_list_filter_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_map_list_filter_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_map_list_filter_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_map_list_scan_qr_code, "method 'click'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_map_list_show_map, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases the fields set in bind so the fragment no longer references the old view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
