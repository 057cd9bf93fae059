/*
 * Looks up nine views in the fragment's layout by resource id and stores each, cast to its field's
 * type, into the matching field of the target fragment; unbind nulls the same nine fields. bind
 * has to run before the fragment touches any of these fields. The quoted field names are only text
 * the finder uses to describe the view it was asked for.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.velvara.dz.R;

import custom.widgets.expandview.ExpandableHeightLayout;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is handled as a find-then-cast pair that reuses the same id, so a problem is
   * reported against the view that was just looked up. The pairs are independent of each other, so
   * their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_map_mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.fragment_map_mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.fragment_map_location_btn, "field 'btn_location'");
    target.btn_location = finder.castView(view, R.id.fragment_map_location_btn, "field 'btn_location'");
    view = finder.findRequiredView(source, R.id.fragment_map_recommend_btn, "field 'btn_recommend'");
    target.btn_recommend = finder.castView(view, R.id.fragment_map_recommend_btn, "field 'btn_recommend'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'rl_topBar'");
    target.rl_topBar = finder.castView(view, R.id.top_bar, "field 'rl_topBar'");
    view = finder.findRequiredView(source, R.id.fragment_map_hint_status, "field 'hintLayout'");
    target.hintLayout = finder.castView(view, R.id.fragment_map_hint_status, "field 'hintLayout'");
    view = finder.findRequiredView(source, R.id.fragment_map_hint_status_book_or_charge, "field 'tvHintStatus'");
    target.tvHintStatus = finder.castView(view, R.id.fragment_map_hint_status_book_or_charge, "field 'tvHintStatus'");
    view = finder.findRequiredView(source, R.id.fragment_map_order_btn, "field 'ibOrderList'");
    target.ibOrderList = finder.castView(view, R.id.fragment_map_order_btn, "field 'ibOrderList'");
    view = finder.findRequiredView(source, R.id.fragment_map_list_icon, "field 'ivFragmentList'");
    target.ivFragmentList = finder.castView(view, R.id.fragment_map_list_icon, "field 'ivFragmentList'");
    view = finder.findRequiredView(source, R.id.fragment_map_capture, "field 'ivFragmentCapture'");
    target.ivFragmentCapture = finder.castView(view, R.id.fragment_map_capture, "field 'ivFragmentCapture'");
  }

  /**
   * Clears exactly the fields that bind set. After this, any later use of these fields by the
   * fragment throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.btn_location = null;
    target.btn_recommend = null;
    target.rl_topBar = null;
    target.hintLayout = null;
    target.tvHintStatus = null;
    target.ibOrderList = null;
    target.ivFragmentList = null;
    target.ivFragmentCapture = null;
  }
}
