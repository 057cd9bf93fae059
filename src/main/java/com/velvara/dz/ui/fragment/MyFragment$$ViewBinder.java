/*
 * Connects a MyFragment to its layout by finding eleven views by id and storing each in the
 * matching fragment field, and unbind sets those same eleven fields back to null. It attaches no
 * click listeners; the fragment registers itself for clicks in its own initListener. Every lookup
 * is required, so a missing or wrongly typed view stops binding with an exception.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.image.PortraitImageView;

public class MyFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair looks the view up and then casts it to the field's declared type; the string
    // argument only names the field in the error message.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_my_head_img, "field 'pvHeadImg'");
    target.pvHeadImg = finder.castView(view, R.id.fragment_my_head_img, "field 'pvHeadImg'");
    view = finder.findRequiredView(source, R.id.fragment_my_nike_name, "field 'tvNikeName'");
    target.tvNikeName = finder.castView(view, R.id.fragment_my_nike_name, "field 'tvNikeName'");
    view = finder.findRequiredView(source, R.id.fragment_my_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.fragment_my_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.fragment_my_exit, "field 'tvExitUser'");
    target.tvExitUser = finder.castView(view, R.id.fragment_my_exit, "field 'tvExitUser'");
    view = finder.findRequiredView(source, R.id.fragment_my_help, "field 'rlDZHelp'");
    target.rlDZHelp = finder.castView(view, R.id.fragment_my_help, "field 'rlDZHelp'");
    view = finder.findRequiredView(source, R.id.fragment_my_about, "field 'rlDZAbout'");
    target.rlDZAbout = finder.castView(view, R.id.fragment_my_about, "field 'rlDZAbout'");
    view = finder.findRequiredView(source, R.id.fragment_my_clear_cache, "field 'llClearCache'");
    target.llClearCache = finder.castView(view, R.id.fragment_my_clear_cache, "field 'llClearCache'");
    view = finder.findRequiredView(source, R.id.fragment_my_wallet, "field 'rlWallet'");
    target.rlWallet = finder.castView(view, R.id.fragment_my_wallet, "field 'rlWallet'");
    view = finder.findRequiredView(source, R.id.fragment_my_feed_back, "field 'rlFeedBack'");
    target.rlFeedBack = finder.castView(view, R.id.fragment_my_feed_back, "field 'rlFeedBack'");
    view = finder.findRequiredView(source, R.id.fragment_my_info_detail, "field 'rlMyInfoDetail'");
    target.rlMyInfoDetail = finder.castView(view, R.id.fragment_my_info_detail, "field 'rlMyInfoDetail'");
    // tvCacheSize is the label that MyFragment's clacCacheSize writes both before and after its
    // background calculation.
    view = finder.findRequiredView(source, R.id.fragment_my_clac_cache, "field 'tvCacheSize'");
    target.tvCacheSize = finder.castView(view, R.id.fragment_my_clac_cache, "field 'tvCacheSize'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.pvHeadImg = null;
    target.tvNikeName = null;
    target.tvSignature = null;
    target.tvExitUser = null;
    target.rlDZHelp = null;
    target.rlDZAbout = null;
    target.llClearCache = null;
    target.rlWallet = null;
    target.rlFeedBack = null;
    target.rlMyInfoDetail = null;
    target.tvCacheSize = null;
  }
}
