/*
 * Wires the comment fragment to its layout: bind finds each required view by id, casts it to the
 * type of the target's field and stores it, then gives the publish view a click listener that
 * calls the fragment's OnClick; unbind clears those four fields.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class ChargerCommentFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.ChargerCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_comment_auto_load_recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.fragment_charger_detail_comment_auto_load_recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_comment_content_input, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.fragment_charger_detail_comment_content_input, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_comment_rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.fragment_charger_detail_comment_rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_comment_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.fragment_charger_detail_comment_score, "field 'tvScore'");
    // The publish view is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.fragment_charger_detail_comment_comment_publish, "method 'OnClick'");
    // The debouncing listener ignores clicks that follow an accepted one too closely, so a double
    // tap sends a single publish request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.etContent = null;
    target.ratingBar = null;
    target.tvScore = null;
  }
}
