/*
 * ViewPager adapter that pages through the given fragments in list order. All behaviour comes from
 * FragmentViewPagerAdapter.
 */
package com.velvara.dz.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import custom.widgets.expandview.FragmentViewPagerAdapter;

/**
 * 类描述：Fragment页面的ViewPager适配器，页面顺序即列表顺序
 */
public class FragmentVpAdapter extends FragmentViewPagerAdapter {

    public FragmentVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
