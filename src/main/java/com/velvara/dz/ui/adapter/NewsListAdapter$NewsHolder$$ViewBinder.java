/*
 * Connects each NewsHolder field to its view in an inflated news row and then disconnects them.
 * bind looks up each id under source, casts the view to the field's type and stores it on target.
 * unbind sets the same five fields back to null, so the holder stops referencing the row's views.
 * bind has to run before showView reads any of these fields.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

import custom.widgets.image.SyncImageView;

public class NewsListAdapter$NewsHolder$$ViewBinder<T extends NewsListAdapter.NewsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row has no view with this id, findRequiredView throws an exception that carries the
    // quoted field description, so a layout missing any id fails at binding time.
    view = finder.findRequiredView(source, R.id.view_item_news_simple_news_image, "field 'newsIcon'");
    target.newsIcon = finder.castView(view, R.id.view_item_news_simple_news_image, "field 'newsIcon'");
    view = finder.findRequiredView(source, R.id.view_item_news_simple_news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.view_item_news_simple_news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.view_item_news_simple_news_content, "field 'newsContent'");
    target.newsContent = finder.castView(view, R.id.view_item_news_simple_news_content, "field 'newsContent'");
    view = finder.findRequiredView(source, R.id.view_item_news_simple_news_label, "field 'newsLabel'");
    target.newsLabel = finder.castView(view, R.id.view_item_news_simple_news_label, "field 'newsLabel'");
    view = finder.findRequiredView(source, R.id.view_item_news_simple_divider, "field 'divider'");
    // divider is declared as a plain View, so the found view is stored without a cast.
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    target.newsIcon = null;
    target.newsTitle = null;
    target.newsContent = null;
    target.newsLabel = null;
    target.divider = null;
  }
}
