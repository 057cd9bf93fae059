/*
 * Connects the feedback screen's views to the activity's fields and sends taps on the submit view
 * to submitFeed. bind looks up each id in the source, casts it to the field's type and stores it.
 * If a view is missing or has the wrong type, the lookup fails and the description string names
 * the field or method in the error. unbind clears those same fields again.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class FeedBackActivity$$ViewBinder<T extends com.velvara.dz.ui.activity.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_feedback_edittext, "field 'etFeedContent'");
    target.etFeedContent = finder.castView(view, R.id.act_feedback_edittext, "field 'etFeedContent'");
    view = finder.findRequiredView(source, R.id.act_feedback_text_length, "field 'tvWordLength'");
    target.tvWordLength = finder.castView(view, R.id.act_feedback_text_length, "field 'tvWordLength'");
    view = finder.findRequiredView(source, R.id.act_feedback_layout, "field 'llFeedbackLayout'");
    target.llFeedbackLayout = finder.castView(view, R.id.act_feedback_layout, "field 'llFeedbackLayout'");
    // The view found here is used twice: it is stored in tvSubmit and given the click listener
    // that calls submitFeed.
    view = finder.findRequiredView(source, R.id.act_feedback_submit, "field 'tvSubmit' and method 'submitFeed'");
    target.tvSubmit = finder.castView(view, R.id.act_feedback_submit, "field 'tvSubmit'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap gives one submitFeed call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.submitFeed();
        }
      });
    view = finder.findRequiredView(source, R.id.act_feedback_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.act_feedback_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listener stays on the view.
    target.etFeedContent = null;
    target.tvWordLength = null;
    target.llFeedbackLayout = null;
    target.tvSubmit = null;
    target.tvContent = null;
  }
}
