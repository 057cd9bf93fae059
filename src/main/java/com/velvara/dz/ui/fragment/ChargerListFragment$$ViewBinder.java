/*
 * Binds the charger list's RecyclerView from the layout into the fragment by id, failing if the
 * view is missing. unbind releases it again.
 */
package com.velvara.dz.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class ChargerListFragment$$ViewBinder<T extends ChargerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_charger_detail_list_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.view_charger_detail_list_recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view be freed once the fragment's layout is gone.
    target.recyclerView = null;
  }
}
