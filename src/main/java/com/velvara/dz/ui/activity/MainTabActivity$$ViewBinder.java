/*
 * Copies views out of an inflated layout into the annotated fields of MainTabActivity, and later
 * drops them. bind handles one field at a time with two calls: findRequiredView looks the id up in
 * source and fails with the quoted field description if the id is absent, then castView converts
 * the result to the field's declared type. unbind sets the same 36 fields back to null, so none of
 * them may be touched after it runs until bind is called again.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.expandview.ExpandViewPager;
import custom.widgets.ripples.RippleLinearLayout;
import custom.widgets.stickyview.StickyView;

/**
 * The type parameter accepts MainTabActivity or any subclass, so one binder serves both. The
 * binder writes the fields directly, which works because they are package-private and the binder
 * sits in the same package.
 */
public class MainTabActivity$$ViewBinder<T extends MainTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in the order written here. If a lookup or cast fails, an exception stops the
   * method, and the fields before it stay assigned while the rest remain unset. The single view
   * variable is reused for each lookup and carries nothing from one pair to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only feeds the failure message, so it should keep naming the field being
    // assigned; a missing act_main_tab1 in the layout is reported as field 'tab1'.
    view = finder.findRequiredView(source, R.id.act_main_tab1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.act_main_tab1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.act_main_tab2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.act_main_tab2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.act_main_tab3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.act_main_tab3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.act_main_tab4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.act_main_tab4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.act_main_tab5, "field 'tab5'");
    target.tab5 = finder.castView(view, R.id.act_main_tab5, "field 'tab5'");
    // stickyView is a StickyView, so the layout must declare that widget under this id; any other
    // view class here fails at the cast and is reported with the same field description.
    view = finder.findRequiredView(source, R.id.act_roll_view_stickyView, "field 'stickyView'");
    target.stickyView = finder.castView(view, R.id.act_roll_view_stickyView, "field 'stickyView'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_float_view_tabLayout, "field 'rl_floatTab'");
    target.rl_floatTab = finder.castView(view, R.id.dz_detail_roll_float_view_tabLayout, "field 'rl_floatTab'");
    // contentArrow is declared as a plain View, so the found view is stored without castView and
    // any widget type under this id is accepted; floatArrow below is handled the same way.
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_arrow, "field 'contentArrow'");
    target.contentArrow = view;
    view = finder.findRequiredView(source, R.id.dz_detail_roll_float_view_arrow, "field 'floatArrow'");
    target.floatArrow = view;
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_list, "field 'll_contentList'");
    target.ll_contentList = finder.castView(view, R.id.charger_detail_roll_content_list, "field 'll_contentList'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_info, "field 'll_contentInfo'");
    target.ll_contentInfo = finder.castView(view, R.id.charger_detail_roll_content_info, "field 'll_contentInfo'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_comment, "field 'll_contentComment'");
    target.ll_contentComment = finder.castView(view, R.id.charger_detail_roll_content_comment, "field 'll_contentComment'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_listBtn, "field 'll_floatList'");
    target.ll_floatList = finder.castView(view, R.id.charger_detail_roll_float_listBtn, "field 'll_floatList'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_info, "field 'll_floatInfo'");
    target.ll_floatInfo = finder.castView(view, R.id.charger_detail_roll_float_info, "field 'll_floatInfo'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_comment, "field 'll_floatComment'");
    target.ll_floatComment = finder.castView(view, R.id.charger_detail_roll_float_comment, "field 'll_floatComment'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_title, "field 'tv_floatTitle'");
    target.tv_floatTitle = finder.castView(view, R.id.charger_detail_roll_float_title, "field 'tv_floatTitle'");
    // The detail-panel text views from here to tv_alternateFreenum must all exist in the layout
    // even while the panel is hidden, because every lookup in this method is a required one.
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.dz_detail_roll_content_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_open_use, "field 'tv_isOpening'");
    target.tv_isOpening = finder.castView(view, R.id.dz_detail_roll_content_open_use, "field 'tv_isOpening'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_fee, "field 'tv_isFee'");
    target.tv_isFee = finder.castView(view, R.id.dz_detail_roll_content_fee, "field 'tv_isFee'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_pay_type, "field 'tv_payType'");
    target.tv_payType = finder.castView(view, R.id.dz_detail_roll_content_pay_type, "field 'tv_payType'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.dz_detail_roll_content_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.dz_detail_roll_content_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_total_chrgers, "field 'tv_totalCharger'");
    target.tv_totalCharger = finder.castView(view, R.id.dz_detail_roll_content_total_chrgers, "field 'tv_totalCharger'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_direct_num, "field 'tv_directNum'");
    target.tv_directNum = finder.castView(view, R.id.dz_detail_roll_content_direct_num, "field 'tv_directNum'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_direct_freenum, "field 'tv_directFreenum'");
    target.tv_directFreenum = finder.castView(view, R.id.dz_detail_roll_content_direct_freenum, "field 'tv_directFreenum'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_alternate_num, "field 'tv_alternateNum'");
    target.tv_alternateNum = finder.castView(view, R.id.dz_detail_roll_content_alternate_num, "field 'tv_alternateNum'");
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_alternate_freenum, "field 'tv_alternateFreenum'");
    target.tv_alternateFreenum = finder.castView(view, R.id.dz_detail_roll_content_alternate_freenum, "field 'tv_alternateFreenum'");
    // castView casts to the field's declared type. iv_navi is an ImageView, so the view with this
    // id in the layout must be one too.
    view = finder.findRequiredView(source, R.id.dz_detail_roll_content_navi, "field 'iv_navi'");
    target.iv_navi = finder.castView(view, R.id.dz_detail_roll_content_navi, "field 'iv_navi'");
    // The pager field uses the custom ExpandViewPager type, so the layout must inflate that class
    // and not the stock ViewPager.
    view = finder.findRequiredView(source, R.id.roll_content_view_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.roll_content_view_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_tablayout, "field 'rl_tabLayout'");
    target.rl_tabLayout = finder.castView(view, R.id.charger_detail_roll_content_tablayout, "field 'rl_tabLayout'");
    // The six Txt views from here on are the labels inside the content and float tab rows; the
    // activity recolours all of them together whenever the selected pager page changes.
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_listTxt, "field 'tv_contentListTxt'");
    target.tv_contentListTxt = finder.castView(view, R.id.charger_detail_roll_content_listTxt, "field 'tv_contentListTxt'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_infoTxt, "field 'tv_contentInfoTxt'");
    target.tv_contentInfoTxt = finder.castView(view, R.id.charger_detail_roll_content_infoTxt, "field 'tv_contentInfoTxt'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_content_commentTxt, "field 'tv_contentCommentTxt'");
    target.tv_contentCommentTxt = finder.castView(view, R.id.charger_detail_roll_content_commentTxt, "field 'tv_contentCommentTxt'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_listTxt, "field 'tv_floatListTxt'");
    target.tv_floatListTxt = finder.castView(view, R.id.charger_detail_roll_float_listTxt, "field 'tv_floatListTxt'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_infoTxt, "field 'tv_floatInfoTxt'");
    target.tv_floatInfoTxt = finder.castView(view, R.id.charger_detail_roll_float_infoTxt, "field 'tv_floatInfoTxt'");
    view = finder.findRequiredView(source, R.id.charger_detail_roll_float_commentTxt, "field 'tv_floatCommentTxt'");
    target.tv_floatCommentTxt = finder.castView(view, R.id.charger_detail_roll_float_commentTxt, "field 'tv_floatCommentTxt'");
  }

  /**
   * Clears every reference that bind set, in the same order, without touching the views
   * themselves; click listeners the activity attached to these views stay on them.
   */
  @Override public void unbind(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.stickyView = null;
    target.rl_floatTab = null;
    target.contentArrow = null;
    target.floatArrow = null;
    target.ll_contentList = null;
    target.ll_contentInfo = null;
    target.ll_contentComment = null;
    target.ll_floatList = null;
    target.ll_floatInfo = null;
    target.ll_floatComment = null;
    target.tv_floatTitle = null;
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
    target.tv_contentListTxt = null;
    target.tv_contentInfoTxt = null;
    target.tv_contentCommentTxt = null;
    target.tv_floatListTxt = null;
    target.tv_floatInfoTxt = null;
    target.tv_floatCommentTxt = null;
  }
}
