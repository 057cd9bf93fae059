/*
 * Feeds a ViewPager from a list of fragments held by reference, so getCount follows the list's
 * current size.
 */
package custom.widgets.expandview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i shows fragments.get(i).
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied; a null list makes getCount and getItem throw.
     */
    private List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
