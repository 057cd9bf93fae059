/*
 * Connects the publish page's layout views to the activity's fields and click handlers, then
 * releases those fields again. `bind` looks up each view by id through the finder and casts it to
 * the field's type. A lookup or cast that fails is reported by the finder using the description
 * string given for that view. All six hot-topic views share the handler `onHotTopicClick`, which
 * receives the tapped view. The publish button only gets a listener that calls `onClick`. `unbind`
 * clears exactly the eleven fields that `bind` filled.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

/**
 * Typed on any subclass of the activity, so the same binder fills the inherited fields of
 * subclasses as well.
 */
public class PublishDynamicActivity$$ViewBinder<T extends PublishDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and then cast using the same id. The quoted text names the field or
   * method that required the view, so a missing or mistyped view can be traced from the error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_content, "field 'tagEditText'");
    target.tagEditText = finder.castView(view, R.id.act_publish_dynamic_content, "field 'tagEditText'");
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_word_count, "field 'tvWordCount'");
    target.tvWordCount = finder.castView(view, R.id.act_publish_dynamic_word_count, "field 'tvWordCount'");
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_auto_gridView, "field 'autoGridView'");
    target.autoGridView = finder.castView(view, R.id.act_publish_dynamic_auto_gridView, "field 'autoGridView'");
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_line_1, "field 'topicLine1'");
    target.topicLine1 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_line_1, "field 'topicLine1'");
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_line_2, "field 'topicLine2'");
    target.topicLine2 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_line_2, "field 'topicLine2'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_1, "field 'tvHotTopic1' and method 'onHotTopicClick'");
    target.tvHotTopic1 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_1, "field 'tvHotTopic1'");
    // Each topic view gets its own debouncing listener, and all of them forward the tapped view to
    // `onHotTopicClick`. The activity then tells the topics apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_2, "field 'tvHotTopic2' and method 'onHotTopicClick'");
    target.tvHotTopic2 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_2, "field 'tvHotTopic2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_3, "field 'tvHotTopic3' and method 'onHotTopicClick'");
    target.tvHotTopic3 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_3, "field 'tvHotTopic3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_4, "field 'tvHotTopic4' and method 'onHotTopicClick'");
    target.tvHotTopic4 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_4, "field 'tvHotTopic4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_5, "field 'tvHotTopic5' and method 'onHotTopicClick'");
    target.tvHotTopic5 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_5, "field 'tvHotTopic5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_hot_topic_6, "field 'tvHotTopic6' and method 'onHotTopicClick'");
    target.tvHotTopic6 = finder.castView(view, R.id.act_publish_dynamic_hot_topic_6, "field 'tvHotTopic6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotTopicClick(v);
      }
    });
    // The publish button is looked up only to attach its listener. No field keeps it, so `unbind`
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.act_publish_dynamic_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are dropped. The click listeners set in `bind` stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tagEditText = null;
    target.tvWordCount = null;
    target.autoGridView = null;
    target.topicLine1 = null;
    target.topicLine2 = null;
    target.tvHotTopic1 = null;
    target.tvHotTopic2 = null;
    target.tvHotTopic3 = null;
    target.tvHotTopic4 = null;
    target.tvHotTopic5 = null;
    target.tvHotTopic6 = null;
  }
}
