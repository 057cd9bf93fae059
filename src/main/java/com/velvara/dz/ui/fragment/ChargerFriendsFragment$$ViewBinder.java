/*
 * Connects the friends-circle fragment's layout views to its fields and routes three of them to
 * its click method. Then unbind clears those fields again. bind looks up each view by id through
 * the Finder, casts it to the field's type and stores it on the target. findRequiredView is a
 * required lookup, so a missing id makes binding fail instead of leaving a null field. bind must
 * run before the fragment touches any of these fields.
 */
package com.velvara.dz.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class ChargerFriendsFragment$$ViewBinder<T extends ChargerFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_charger_friends_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.fragment_charger_friends_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.top_bar_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.top_bar_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.top_bar_title_dynamic, "field 'titleDynamic' and method 'click'");
    target.titleDynamic = finder.castView(view, R.id.top_bar_title_dynamic, "field 'titleDynamic'");
    // ButterKnife's debouncing listener drops a rapid repeat click, so a double tap does not call
    // click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_title_news, "field 'titleNews' and method 'click'");
    target.titleNews = finder.castView(view, R.id.top_bar_title_news, "field 'titleNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_dynamic_publish, "field 'ivPublish' and method 'click'");
    target.ivPublish = finder.castView(view, R.id.top_bar_dynamic_publish, "field 'ivPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The arrow field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.top_bar_arrow, "field 'arrow'");
    target.arrow = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling all six fields stops the fragment from holding on to views after its layout is gone.
    target.viewPager = null;
    target.titleLayout = null;
    target.titleDynamic = null;
    target.titleNews = null;
    target.ivPublish = null;
    target.arrow = null;
  }
}
