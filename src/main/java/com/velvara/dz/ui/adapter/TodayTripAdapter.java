/*
 * Same string rows as SingleTripAdapter, inflated from the today-trip layout instead.
 */
package com.velvara.dz.ui.adapter;

import com.velvara.dz.R;

import java.util.List;

/**
 * 类描述：当前行程列表的adapter
 */
public class TodayTripAdapter extends SingleTripAdapter {
    public TodayTripAdapter(List<String> entities) {
        super(entities, R.layout.view_item_today_trip);
    }
}
