/*
 * Connects CarTripInfoActivity to its layout for ButterKnife. bind finds the required history
 * RecyclerView by id in the source and stores it in rVOldTrips, and unbind clears that field so
 * the view can be released.
 */
package com.velvara.dz.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class CarTripInfoActivity$$ViewBinder<T extends CarTripInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_trip_info_old_trip_recycler_view, "field 'rVOldTrips'");
    target.rVOldTrips = finder.castView(view, R.id.act_trip_info_old_trip_recycler_view, "field 'rVOldTrips'");
  }

  @Override
  public void unbind(T target) {
    target.rVOldTrips = null;
  }
}
