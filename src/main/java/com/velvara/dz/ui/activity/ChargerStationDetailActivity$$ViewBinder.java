/*
 * Looks up views by id from a source and stores them in the fields of a
 * ChargerStationDetailActivity, then clears those fields again on unbind. bind resolves each id
 * with findRequiredView, which throws if the id is absent and names the field in the message.
 * castView then converts the view to the field's declared type. Seven of the views also get a
 * debouncing click listener that forwards to the activity's single OnClick method, which tells
 * them apart by id. bind has to run before any bound field is read, and unbind leaves every one of
 * those fields null.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

/**
 * The type bound T lets the same binder fill a subclass of the activity, since every field it
 * writes is declared on ChargerStationDetailActivity itself.
 */
public class ChargerStationDetailActivity$$ViewBinder<T extends ChargerStationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how source is searched, so the same code works whether source is the activity
   * or a view; the lookups run in a fixed order and the first missing or mistyped view throws,
   * leaving the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached through it, and at that
    // point it still holds the found view rather than the cast field.
    View view;
    // Each field takes two steps: the required lookup, whose quoted description appears in the
    // error if the id is not in the layout, and the cast, which fails with the same description
    // when the layout's view has a type other than the field's.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_sc, "field 'customScrollView'");
    target.customScrollView = finder.castView(view, R.id.act_charger_station_detail_content_sc, "field 'customScrollView'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content, "field 'lLContent'");
    target.lLContent = finder.castView(view, R.id.act_charger_station_detail_content, "field 'lLContent'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.act_charger_station_detail_content_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_open_use, "field 'tv_isOpening'");
    target.tv_isOpening = finder.castView(view, R.id.act_charger_station_detail_content_open_use, "field 'tv_isOpening'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_fee, "field 'tv_isFee'");
    target.tv_isFee = finder.castView(view, R.id.act_charger_station_detail_content_fee, "field 'tv_isFee'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_pay_type, "field 'tv_payType'");
    target.tv_payType = finder.castView(view, R.id.act_charger_station_detail_content_pay_type, "field 'tv_payType'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.act_charger_station_detail_content_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.act_charger_station_detail_content_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_total_chrgers, "field 'tv_totalCharger'");
    target.tv_totalCharger = finder.castView(view, R.id.act_charger_station_detail_content_total_chrgers, "field 'tv_totalCharger'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_direct_num, "field 'tv_directNum'");
    target.tv_directNum = finder.castView(view, R.id.act_charger_station_detail_content_direct_num, "field 'tv_directNum'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_direct_freenum, "field 'tv_directFreenum'");
    target.tv_directFreenum = finder.castView(view, R.id.act_charger_station_detail_content_direct_freenum, "field 'tv_directFreenum'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_alternate_num, "field 'tv_alternateNum'");
    target.tv_alternateNum = finder.castView(view, R.id.act_charger_station_detail_content_alternate_num, "field 'tv_alternateNum'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_alternate_freenum, "field 'tv_alternateFreenum'");
    target.tv_alternateFreenum = finder.castView(view, R.id.act_charger_station_detail_content_alternate_freenum, "field 'tv_alternateFreenum'");
    // The description names both the field and OnClick because this one lookup serves both the
    // field and the click binding, so a missing view would report both.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_navi, "field 'iv_navi' and method 'OnClick'");
    target.iv_navi = finder.castView(view, R.id.act_charger_station_detail_content_navi, "field 'iv_navi'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run on the main thread, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so OnClick can switch on its id to choose the page or
        // start navigation.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_charger_station_detail_content_viewpager, "field 'viewPager'");
    // The tab strip container inside the scrolling content is bound only as a field, with no click
    // handler.
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_tablayout, "field 'rl_tabLayout'");
    target.rl_tabLayout = finder.castView(view, R.id.charger_detail_roll_content_tablayout, "field 'rl_tabLayout'");
    // The three tabs in the scrolling content and, below them, the three in the floating strip are
    // each wired to the same OnClick as the navigation image.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_list, "field 'll_contentList' and method 'OnClick'");
    target.ll_contentList = finder.castView(view, R.id.act_charger_station_detail_content_list, "field 'll_contentList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_info, "field 'll_contentInfo' and method 'OnClick'");
    target.ll_contentInfo = finder.castView(view, R.id.act_charger_station_detail_content_info, "field 'll_contentInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_comment, "field 'll_contentComment' and method 'OnClick'");
    target.ll_contentComment = finder.castView(view, R.id.act_charger_station_detail_content_comment, "field 'll_contentComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The floating tab buttons use ids from the float layout; their clicks reach the same OnClick,
    // whose cases for these ids also scroll the content.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_listBtn, "field 'll_floatList' and method 'OnClick'");
    target.ll_floatList = finder.castView(view, R.id.act_charger_station_detail_float_listBtn, "field 'll_floatList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_info, "field 'll_floatInfo' and method 'OnClick'");
    target.ll_floatInfo = finder.castView(view, R.id.act_charger_station_detail_float_info, "field 'll_floatInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_comment, "field 'll_floatComment' and method 'OnClick'");
    target.ll_floatComment = finder.castView(view, R.id.act_charger_station_detail_float_comment, "field 'll_floatComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The six label views have no listeners; the activity only recolours them when a tab is
    // selected.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_listTxt, "field 'tv_contentListTxt'");
    target.tv_contentListTxt = finder.castView(view, R.id.act_charger_station_detail_content_listTxt, "field 'tv_contentListTxt'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_infoTxt, "field 'tv_contentInfoTxt'");
    target.tv_contentInfoTxt = finder.castView(view, R.id.act_charger_station_detail_content_infoTxt, "field 'tv_contentInfoTxt'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_commentTxt, "field 'tv_contentCommentTxt'");
    target.tv_contentCommentTxt = finder.castView(view, R.id.act_charger_station_detail_content_commentTxt, "field 'tv_contentCommentTxt'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_listTxt, "field 'tv_floatListTxt'");
    target.tv_floatListTxt = finder.castView(view, R.id.act_charger_station_detail_float_listTxt, "field 'tv_floatListTxt'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_infoTxt, "field 'tv_floatInfoTxt'");
    target.tv_floatInfoTxt = finder.castView(view, R.id.act_charger_station_detail_float_infoTxt, "field 'tv_floatInfoTxt'");
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_commentTxt, "field 'tv_floatCommentTxt'");
    target.tv_floatCommentTxt = finder.castView(view, R.id.act_charger_station_detail_float_commentTxt, "field 'tv_floatCommentTxt'");
    // Both arrow indicators are declared as plain View, so the found view is assigned directly
    // with no cast step.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_content_arrow, "field 'contentArrow'");
    target.contentArrow = view;
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_view_arrow, "field 'floatArrow'");
    target.floatArrow = view;
    // The floating tab layout is bound last; its visibility is what the activity toggles while
    // scrolling.
    view = finder.findRequiredView(source, R.id.act_charger_station_detail_float_view_tabLayout, "field 'reFloatTabLayout'");
    target.reFloatTabLayout = finder.castView(view, R.id.act_charger_station_detail_float_view_tabLayout, "field 'reFloatTabLayout'");
  }

  /**
   * Clears each of the 31 fields that bind set, in the same order, so the activity stops referring
   * to the views; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.customScrollView = null;
    target.lLContent = null;
    target.tv_name = null;
    target.tv_isOpening = null;
    target.tv_isFee = null;
    target.tv_payType = null;
    target.tv_address = null;
    target.tv_distance = null;
    target.tv_totalCharger = null;
    target.tv_directNum = null;
    target.tv_directFreenum = null;
    target.tv_alternateNum = null;
    target.tv_alternateFreenum = null;
    target.iv_navi = null;
    target.viewPager = null;
    target.rl_tabLayout = null;
    target.ll_contentList = null;
    target.ll_contentInfo = null;
    target.ll_contentComment = null;
    target.ll_floatList = null;
    target.ll_floatInfo = null;
    target.ll_floatComment = null;
    target.tv_contentListTxt = null;
    target.tv_contentInfoTxt = null;
    target.tv_contentCommentTxt = null;
    target.tv_floatListTxt = null;
    target.tv_floatInfoTxt = null;
    target.tv_floatCommentTxt = null;
    target.contentArrow = null;
    target.floatArrow = null;
    // Nulling this last field completes the mirror of bind, so a field added to bind needs a
    // matching line here.
    target.reFloatTabLayout = null;
  }
}
