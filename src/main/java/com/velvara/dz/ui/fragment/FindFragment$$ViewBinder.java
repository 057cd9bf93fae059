/*
 * Hooks five views of FindFragment's layout to the fragment's click method; each view is looked up
 * by id and must exist. Each view gets its own DebouncingOnClickListener, which passes the clicked
 * view to click so one handler can branch on the view id.
 */
package com.velvara.dz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class FindFragment$$ViewBinder<T extends com.velvara.dz.ui.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the bound method in the error raised when the view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.fragment_find_sale_point, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_find_repair, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_find_support, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_find_cooperation, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_find_build_dz, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nothing to clear, because this binder stores no views in the fragment's fields, only listeners
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
  }
}
