/*
 * FragmentPagerAdapter that serves pages straight from a list of fragments, keeping the list by
 * reference.
 */
package com.drabetro.cloud.officialaccount.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 公众号主页各栏目的页面，列表由调用方持有并在变化后 notifyDataSetChanged
 */
public class PlatformPagerAdapter extends FragmentPagerAdapter
{
    private List<? extends Fragment> fragments;

    public PlatformPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments)
    {
        super(fm);
        // The list is stored as given, so later changes to the caller's list show up in getCount
        // and getItem.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }
}
