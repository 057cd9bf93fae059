package com.velvara.dz.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类描述：Fragment页面的ViewPager适配器，页面顺序即列表顺序
 */
public class FragmentVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
