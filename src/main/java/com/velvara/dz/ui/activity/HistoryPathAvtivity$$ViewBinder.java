/*
 * Connects the map view and the distance, time and speed text views of the history-path screen to
 * the activity's fields, and clears them again in unbind. A missing id or a view of the wrong type
 * fails during lookup. No click handlers are attached.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class HistoryPathAvtivity$$ViewBinder<T extends com.velvara.dz.ui.activity.HistoryPathAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view under this id is cast to the field's MapView type, so any other view class fails
    // here.
    view = finder.findRequiredView(source, R.id.act_history_path_map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.act_history_path_map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.act_history_path_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.act_history_path_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.act_history_path_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.act_history_path_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.act_history_path_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.act_history_path_speed, "field 'tvSpeed'");
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.tvDistance = null;
    target.tvTime = null;
    target.tvSpeed = null;
  }
}
