/*
 * Connects Car2Fragment's annotated view fields to the views found in source by resource id, and
 * clears them again on unbind. bind looks up each required view, casts it to the field's type and
 * assigns it. The bind-car view is not stored in any field. Instead it gets a debounced click
 * listener that calls the fragment's doBindCar. unbind nulls the same nine fields but does not
 * touch the click listener on the bind-car view.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class Car2Fragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.Car2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view with the id is missing from source, and the quoted text
   * names the field or method in that error. castView then converts the found view to the target
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_car2_findcar, "field 'btn_findCar'");
    target.btn_findCar = finder.castView(view, R.id.fragment_car2_findcar, "field 'btn_findCar'");
    view = finder.findRequiredView(source, R.id.fragment_car2_history_path, "field 'img_path'");
    target.img_path = finder.castView(view, R.id.fragment_car2_history_path, "field 'img_path'");
    view = finder.findRequiredView(source, R.id.fragment_car2_unlock, "field 'ivUnLock'");
    target.ivUnLock = finder.castView(view, R.id.fragment_car2_unlock, "field 'ivUnLock'");
    view = finder.findRequiredView(source, R.id.fragment_car2_lock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.fragment_car2_lock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.fragment_car2_map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.fragment_car2_map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.fragment_car_have_bind_car, "field 'lLHaveBindCar'");
    target.lLHaveBindCar = finder.castView(view, R.id.fragment_car_have_bind_car, "field 'lLHaveBindCar'");
    view = finder.findRequiredView(source, R.id.fragment_car2_have_not_bind_car, "field 'rLHaveNotBindCar'");
    target.rLHaveNotBindCar = finder.castView(view, R.id.fragment_car2_have_not_bind_car, "field 'rLHaveNotBindCar'");
    view = finder.findRequiredView(source, R.id.fragment_car2_list_bind, "field 'tvListBind'");
    target.tvListBind = finder.castView(view, R.id.fragment_car2_list_bind, "field 'tvListBind'");
    view = finder.findRequiredView(source, R.id.fragment_car2_car_address, "field 'tvCarAddress'");
    target.tvCarAddress = finder.castView(view, R.id.fragment_car2_car_address, "field 'tvCarAddress'");
    // This view is looked up only to attach its click handler. DebouncingOnClickListener ignores
    // rapid repeated clicks, so a quick double tap calls doBindCar once.
    view = finder.findRequiredView(source, R.id.fragment_car2_bind_car, "method 'doBindCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.doBindCar();
      }
    });
  }

  /**
   * Clears the fields in the same order bind set them, so the fragment no longer holds these views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.btn_findCar = null;
    target.img_path = null;
    target.ivUnLock = null;
    target.ivLock = null;
    target.mapView = null;
    target.lLHaveBindCar = null;
    target.rLHaveNotBindCar = null;
    target.tvListBind = null;
    target.tvCarAddress = null;
  }
}
