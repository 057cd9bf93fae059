/*
 * Wires MyWalletActivity's views through ButterKnife: bind finds the balance text view and the
 * bill button in the source, casts the text view into tvBalance and sends debounced bill clicks to
 * OnClick, while unbind clears tvBalance again.
 */
package com.velvara.dz.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvara.dz.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_my_wallet_balance_text, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.act_my_wallet_balance_text, "field 'tvBalance'");
    // The click listener captures target rather than view, so reusing the view variable for later
    // lookups is harmless.
    view = finder.findRequiredView(source, R.id.act_my_wallet_bill, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvBalance = null;
  }
}
