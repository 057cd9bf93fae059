/*
 * Connects the seven OrderHolder text fields to their views in an inflated order row and releases
 * them again. bind finds each id under source, casts the view to TextView and stores it on target,
 * in the order the fields are declared. unbind sets all seven fields back to null, so a holder
 * that has been unbound no longer references the row.
 */
package com.velvara.dz.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvara.dz.R;

public class OrderAdapter$OrderHolder$$ViewBinder<T extends OrderAdapter.OrderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row lacks this id, the lookup throws an exception naming the quoted field. If the
    // view it finds is not a TextView, assigning it to the field fails.
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.view_item_order_simple_info_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.view_item_order_simple_info_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_book, "field 'tvBook'");
    target.tvBook = finder.castView(view, R.id.view_item_order_simple_info_book, "field 'tvBook'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_charging, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.view_item_order_simple_info_charging, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_payment_status, "field 'tvPaymentStatus'");
    target.tvPaymentStatus = finder.castView(view, R.id.view_item_order_simple_info_payment_status, "field 'tvPaymentStatus'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_order, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.view_item_order_simple_info_order, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.view_item_order_simple_info_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.view_item_order_simple_info_total_price, "field 'tvTotalPrice'");
  }

  @Override
  public void unbind(T target) {
    target.tvDate = null;
    target.tvTime = null;
    target.tvBook = null;
    target.tvCharge = null;
    target.tvPaymentStatus = null;
    target.tvOrderNo = null;
    target.tvTotalPrice = null;
  }
}
