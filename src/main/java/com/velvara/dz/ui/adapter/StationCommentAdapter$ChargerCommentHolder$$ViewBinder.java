/*
 * Wires the seven view fields of a comment row holder to the views in its item layout, then clears
 * them again. bind finds each view by id under source and casts it to the field's type, while
 * unbind nulls the same seven fields so the holder no longer holds on to those views.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;


public class StationCommentAdapter$ChargerCommentHolder$$ViewBinder<T extends StationCommentAdapter.ChargerCommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout without one of these ids fails here rather than
   * later. The quoted text names the field in ButterKnife's error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_portrait, "field 'pivPortrait'");
    target.pivPortrait = finder.castView(view, R.id.view_item_charger_comment_info_portrait, "field 'pivPortrait'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.view_item_charger_comment_info_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_item_charger_comment_info_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.view_item_charger_comment_info_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_score_layout, "field 'lLScoreLayout'");
    target.lLScoreLayout = finder.castView(view, R.id.view_item_charger_comment_info_score_layout, "field 'lLScoreLayout'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.view_item_charger_comment_info_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.view_item_charger_comment_info_rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.view_item_charger_comment_info_rating_bar, "field 'ratingBar'");
  }

  /**
   * This clears exactly the fields that bind set, and in the same order.
   */
  @Override public void unbind(T target) {
    target.pivPortrait = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.lLScoreLayout = null;
    target.tvScore = null;
    target.ratingBar = null;
  }
}
