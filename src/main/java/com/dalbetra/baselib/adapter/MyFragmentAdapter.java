/*
 * Serves a fixed list of fragments to a ViewPager by position, and takes the page count from that
 * same list.
 */
package com.dalbetra.baselib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each. Pages hear setUserVisibleHint when shown or hidden
 * (BaseFragment's lazy loading relies on it).
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour, FragmentPagerAdapter calls setUserVisibleHint on the pages entering
        // and leaving view.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for a position whose fragment is not attached yet, because
        // FragmentPagerAdapter reuses attached fragments by position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
