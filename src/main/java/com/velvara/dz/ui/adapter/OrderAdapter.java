/*
 * Shows orders as RecyclerView rows with the order number, creation date and time, payment status,
 * total price, and which service rows apply. onCreateViewHolder inflates the order row, records
 * the parent's context and wraps the row in an OrderHolder. onBindViewHolder runs the base binding
 * and then calls showView with the item. showView sets booking and charging row visibility from
 * the order's detail list, splits the creation timestamp into date and time, and maps the status
 * code to a label and color.
 */
package com.velvara.dz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.data.ConstantsOrderMode;
import com.velvara.dz.utils.TxtUtil;

import custom.base.entity.base.OrderBase;
import custom.frame.ui.adapter.BaseRecyclerAdapter;
import custom.frame.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * Des: 订单列表适配器
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderBase> implements ConstantsOrderMode {
    /**
     * Assigned from the parent in onCreateViewHolder, before any holder exists, so showView can
     * read colors and strings through it.
     */
    private Context context;

    public OrderAdapter(List<OrderBase> list) {
        super(list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_order_simple_info, parent, false);
        context=parent.getContext();
        return new OrderHolder(v);
    }

    public class OrderHolder extends BaseViewHolder<OrderBase> {
        @Bind(R.id.view_item_order_simple_info_date)
        TextView tvDate;
        @Bind(R.id.view_item_order_simple_info_time)
        TextView tvTime;
        @Bind(R.id.view_item_order_simple_info_book)
        TextView tvBook;
        @Bind(R.id.view_item_order_simple_info_charging)
        TextView tvCharge;
        @Bind(R.id.view_item_order_simple_info_payment_status)
        TextView tvPaymentStatus;
        @Bind(R.id.view_item_order_simple_info_order)
        TextView tvOrderNo;
        @Bind(R.id.view_item_order_simple_info_total_price)
        TextView tvTotalPrice;

        public OrderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void showView(int position, OrderBase item) {
            // getOrderDetails must return a non-null list, because its size picks the case below.
            // For example, a size of 0 hides both service rows.
            int orderNum = item.getOrderDetails().size();
            tvOrderNo.setText(item.getOrderNo());

            //隐藏和显示界面控件
            switch (orderNum) {
                case 0:
                    tvBook.setVisibility(View.GONE);
                    tvCharge.setVisibility(View.GONE);
                    break;
                case 1:
                    // With one detail, 100002 shows the charge row and 100003 the booking row; any
                    // other number hides both.
                    switch (item.getOrderDetails().get(0).getServiceNo()) {
                        case ORDER_MODE_CHARGE:
                            tvBook.setVisibility(View.GONE);
                            tvCharge.setVisibility(View.VISIBLE);
                            break;
                        case ORDER_MODE_BOOK:
                            tvBook.setVisibility(View.VISIBLE);
                            tvCharge.setVisibility(View.GONE);
                            break;
                        default:
                            tvBook.setVisibility(View.GONE);
                            tvCharge.setVisibility(View.GONE);
                            break;
                    }
                    break;
                // Two or more details show both rows.
                case 2:
                case 3:
                default:
                    tvBook.setVisibility(View.VISIBLE);
                    tvCharge.setVisibility(View.VISIBLE);
                    break;
            }

            //定义拆分后的日期和时间
            String[] strDate = null;
            String strTime = null;
            //将获取的日期和时间拆分
            String strTemp = item.getCreateTime();
            // createTime must hold a date and a time separated by a single space, with the date
            // written as year-month-day joined by '-'. The month and day become "MM月DD日", and the
            // first five characters of the time, the hours and minutes, go to tvTime. A null or
            // empty value leaves both views as they were.
            if (!TxtUtil.isEmpty(strTemp)) {
                strTemp = item.getCreateTime().split(" ")[0];
                strDate = strTemp.split("-");
                strTime = item.getCreateTime().split(" ")[1];

                tvDate.setText(strDate[1]+"月"+strDate[2]+"日");
                tvTime.setText(strTime.substring(0,5));
            }

            //设置支付状态
            if ("0".equals(item.getStatus())) {
                // Status "0" shows 待支付 in app_icon_red and "7" shows 已完成 in app_minor_txt; any
                // other status clears the text a recycled row may still show.
                tvPaymentStatus.setText("待支付");
                // The color is looked up through the context recorded in onCreateViewHolder.
                tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.app_icon_red));
            } else if ("7".equals(item.getStatus())) {
                tvPaymentStatus.setText("已完成");
                tvPaymentStatus.setTextColor(context.getResources().getColor(R.color.app_minor_txt));
            } else {
                tvPaymentStatus.setText("");
            }

            //显示总价
            tvTotalPrice.setText(item.getCaculatedTotalPrice() + context.getResources().getString(R.string.txt_rmb));
            tvOrderNo.setText(item.getOrderNo());
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, OrderBase item) {
        // The base step runs before showView, so each bind first lets the base class handle the
        // holder and position, and only then fills the views.
        super.onBindViewHolder(holder, position, item);
        holder.showView(position, item);
    }
}
