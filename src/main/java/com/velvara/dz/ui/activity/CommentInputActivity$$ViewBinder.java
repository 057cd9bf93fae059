/*
 * Connects CommentInputActivity to its layout for ButterKnife. bind assigns the content field, the
 * word counter and the submit view, and wires submit to the activity's OnClick through a
 * debouncing listener so a quick repeat tap is dropped. unbind clears all three fields.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class CommentInputActivity$$ViewBinder<T extends CommentInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_comment_input_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.act_comment_input_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.act_comment_input_word_length, "field 'tvWordLength'");
    target.tvWordLength = finder.castView(view, R.id.act_comment_input_word_length, "field 'tvWordLength'");
    // The message names both the field and the method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.act_comment_input_submit, "field 'tvSubmit' and method 'OnClick'");
    target.tvSubmit = finder.castView(view, R.id.act_comment_input_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.tvWordLength = null;
    target.tvSubmit = null;
  }
}
