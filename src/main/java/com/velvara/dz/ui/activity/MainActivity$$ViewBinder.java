/*
 * Wires six views in the MainActivity layout to the activity's handler methods. bind looks up each
 * required view by id and attaches a click listener, plus long-click listeners on the download and
 * upload views. Each listener only forwards to the matching method on the target, so all behavior
 * lives in the activity. unbind releases nothing because no view is kept.
 */
package com.velvara.dz.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent from
    // the source, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.act_main_string, "method 'StringClick'");
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.StringClick();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_object, "method 'ObjectClcik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ObjectClcik();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_list, "method 'ListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ListClick();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_download, "method 'downloadClick' and method 'downloadLongClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadClick();
      }
    });
    // When the handler returns true, the long press is consumed, so the click listener on the same
    // view does not also fire.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.downloadLongClick();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_upload, "method 'uploadClcik' and method 'uploadLongClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadClcik();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.uploadLongClick();
      }
    });
    view = finder.findRequiredView(source, R.id.act_main_test_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
