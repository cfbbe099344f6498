/*
 * Supplies a list of fragments to a ViewPager, with tab titles taken by position from a parallel
 * array.
 */
package com.renromex.tutuba.ui.activity.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public PagerFragmentAdapter(List<Fragment> fragments, String[] titles, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list gives null here and a count of zero.
        return fragments != null && !fragments.isEmpty() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every tab is blank. With titles, the array must be at least as long as
        // the fragment list, or a position past its end throws.
        return titles == null ? "" : titles [position];
    }
}
