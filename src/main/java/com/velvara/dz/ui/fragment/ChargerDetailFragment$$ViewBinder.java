/*
 * Connects the station detail fragment to its layout. bind runs a find-then-cast pair for each of
 * fourteen fields, keyed by resource id and a description naming the field, and unbind nulls
 * exactly those fields. No listeners are attached here; the fragment sets the picture click
 * handler itself once detail data arrives.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargerDetailFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.ChargerDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is the fragment and its fields are assigned directly, so they must be visible within
   * this package and cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the id is missing, putting the description into the
    // error, so every one of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_content, "field 'lLContent'");
    // castView takes its type from the field it is assigned to; a view of another class fails with
    // the same description.
    target.lLContent = finder.castView(view, R.id.fragment_charger_detail_info_content, "field 'lLContent'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.fragment_charger_detail_info_sites_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_grade_rating_bar, "field 'rbGrade'");
    target.rbGrade = finder.castView(view, R.id.fragment_charger_detail_info_sites_grade_rating_bar, "field 'rbGrade'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_picture_add, "field 'tvAddStationPic'");
    target.tvAddStationPic = finder.castView(view, R.id.fragment_charger_detail_info_sites_picture_add, "field 'tvAddStationPic'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_picture_layout, "field 'rLStationImg'");
    target.rLStationImg = finder.castView(view, R.id.fragment_charger_detail_info_sites_picture_layout, "field 'rLStationImg'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_picture, "field 'sivStationImg'");
    // sivStationImg is cast to the custom image view type, so the layout must declare that class
    // at this id.
    target.sivStationImg = finder.castView(view, R.id.fragment_charger_detail_info_sites_picture, "field 'sivStationImg'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_sites_picture_num, "field 'tvPicNum'");
    target.tvPicNum = finder.castView(view, R.id.fragment_charger_detail_info_sites_picture_num, "field 'tvPicNum'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_working_open_time, "field 'tvWorkOpenTime'");
    target.tvWorkOpenTime = finder.castView(view, R.id.fragment_charger_detail_info_working_open_time, "field 'tvWorkOpenTime'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_holidays_open_time, "field 'tvHolidaysOpenTime'");
    target.tvHolidaysOpenTime = finder.castView(view, R.id.fragment_charger_detail_info_holidays_open_time, "field 'tvHolidaysOpenTime'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_charge_fees, "field 'tvChargeFees'");
    target.tvChargeFees = finder.castView(view, R.id.fragment_charger_detail_info_charge_fees, "field 'tvChargeFees'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_service_fees, "field 'tvChargeServiceFees'");
    target.tvChargeServiceFees = finder.castView(view, R.id.fragment_charger_detail_info_service_fees, "field 'tvChargeServiceFees'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_parking_fees, "field 'tvChargeParkingFees'");
    target.tvChargeParkingFees = finder.castView(view, R.id.fragment_charger_detail_info_parking_fees, "field 'tvChargeParkingFees'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_operators_icon, "field 'ivOperatorsIcon'");
    target.ivOperatorsIcon = finder.castView(view, R.id.fragment_charger_detail_info_operators_icon, "field 'ivOperatorsIcon'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_info_operators_info, "field 'tvOperatorName'");
    target.tvOperatorName = finder.castView(view, R.id.fragment_charger_detail_info_operators_info, "field 'tvOperatorName'");
  }

  /**
   * Only view fields are cleared; the fragment's data fields are kept, and code that reads these
   * views after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.lLContent = null;
    target.tvGrade = null;
    target.rbGrade = null;
    target.tvAddStationPic = null;
    target.rLStationImg = null;
    target.sivStationImg = null;
    target.tvPicNum = null;
    target.tvWorkOpenTime = null;
    target.tvHolidaysOpenTime = null;
    target.tvChargeFees = null;
    target.tvChargeServiceFees = null;
    target.tvChargeParkingFees = null;
    target.ivOperatorsIcon = null;
    target.tvOperatorName = null;
  }
}
