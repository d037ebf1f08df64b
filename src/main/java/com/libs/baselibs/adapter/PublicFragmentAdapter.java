/*
 * Serves a caller-supplied list of fragments as ViewPager pages through the support
 * FragmentPagerAdapter, and takes the page count from the list size.
 */
package com.libs.baselibs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublicFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public PublicFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments.clear();
        this.fragmentManager = fragmentManager;
        // The caller's list is stored by reference, so later changes to it show through getItem
        // and getCount.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list yields a null fragment, but getCount then returns 0, so the pager has no
        // position to ask for.
        return fragments.isEmpty() ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.isEmpty() ? 0 : fragments.size();
    }
}
