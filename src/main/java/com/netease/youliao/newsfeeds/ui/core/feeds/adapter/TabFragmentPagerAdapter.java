/*
 * Gives the pager one NNFNewsListFragment per channel, made on first request and cached by
 * position in mFragments. Each new page gets the feeds callback, the extra data and the custom
 * options. Only the page whose channel id equals the entrance channel gets the clicked news list.
 * The setters are read only when a page is created, so they must be called before the pager first
 * asks for that page. Later calls do not reach pages that already exist.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.feeds.page.NNFNewsListFragment;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One news list page per channel. Each page is made once and kept, so getItem always gives the
 * same fragment for a position. The clicked news list goes to the entrance channel's page only.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<NNFChannelInfo> mChannels;
    private final NNFOnFeedsCallback mOnFeedsCallback;
    private final Object mExtraData;
    /**
     * The index matches the channel position, and a null slot means that page has not been made
     * yet.
     */
    private final List<NNFNewsListFragment> mFragments = new ArrayList<>();
    private HashMap<String, CustomOption> mCustomOptions;
    private List<String> mClickNewsList;
    private String mEntranceChannel;

    public TabFragmentPagerAdapter(FragmentManager fm, Context context, List<NNFChannelInfo> channels,
                                   NNFOnFeedsCallback onFeedsCallback, Object extraData) {
        super(fm);
        mChannels = channels;
        mOnFeedsCallback = onFeedsCallback;
        mExtraData = extraData;
    }

    public void setCustomOptions(HashMap<String, CustomOption> customOptions) {
        mCustomOptions = customOptions;
    }

    public void setClickNewsList(List<String> clickNewsList) {
        mClickNewsList = clickNewsList;
    }

    public void setEntranceChannel(String entranceChannel) {
        mEntranceChannel = entranceChannel;
    }

    @Override
    public Fragment getItem(int position) {
        // Pads the list with nulls up to the position. For example, with size 1 and position 3,
        // three nulls are added, giving size 4.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        NNFNewsListFragment fragment = mFragments.get(position);
        if (fragment == null) {
            NNFChannelInfo channel = mChannels.get(position);
            fragment = NNFNewsListFragment.newInstance(position, channel);
            fragment.setOnFeedsCallback(mOnFeedsCallback, mExtraData);
            fragment.setNewListCustomOptionMap(mCustomOptions);
            // A null entrance channel means no page gets the clicked news list.
            if (mEntranceChannel != null && mEntranceChannel.equals(channel.channelId)) {
                fragment.setClickNewsList(mClickNewsList);
            }
            mFragments.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).channelName;
    }

    public NNFChannelInfo getItemData(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing;
        // getPageTitle does not check the range.
        return position >= 0 && position < mChannels.size() ? mChannels.get(position) : null;
    }
}
