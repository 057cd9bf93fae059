/*
 * Stores the title, back icon and WebView of WebViewActivity's layout in its fields. bind throws
 * with the quoted description if any id is missing, and unbind sets the three fields back to null.
 * No click handlers are bound here; the activity sets the back icon's listener itself.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_web_view_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.act_web_view_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.top_bar_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.act_web_view_webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.act_web_view_webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBack = null;
    target.webView = null;
  }
}
