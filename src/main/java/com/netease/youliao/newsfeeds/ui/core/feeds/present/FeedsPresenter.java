/*
 * Loads the channel list for the feeds screen. It first reads cached channels and, if any exist,
 * shows them sorted. It then requests the remote list through the SDK, with this presenter as
 * listener. The remote result replaces what is shown only when it differs from the cache, compared
 * after sorting by JSON text. mData holds the channels the view's indicator is built from.
 * hasCache decides whether a failed or empty remote load shows the error view.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.present;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFChannels;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.FeedsContractView;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class FeedsPresenter extends BaseFragmentPresenter<FeedsContractView> implements NNFHttpRequestListener<NNFChannels> {

    private static final String TAG = "FeedsPresenter";

    private final ArrayList<NNFChannelInfo> mData  = new ArrayList<>();
    private boolean                         hasCache;
    private NNFChannelInfo[]                mCachedChannels;

    public FeedsPresenter(FeedsContractView contractView) {
        super(contractView);
    }

    /**
     * 加载频道列表
     */
    public void loadChannels() {
        readChannelsFromDB();
    }

    /**
     * 重新加载频道列表
     */
    public void reloadChannels() {
        mContactView.showErrorView(false);
        // Clearing both makes a failed reload show the error view, and makes compareChannels
        // return false so any non-null remote list is shown.
        hasCache = false;
        mCachedChannels = null;
        mContactView.showProgressDialog();
        NNewsFeedsSDK.getInstance().loadChannelList(this);
    }

    /**
     * 读取本地频道列表
     */
    public void readChannelsFromDB() {
        NNewsFeedsSDK.getInstance().readCachedChannels(new NNFHttpRequestListener<NNFChannels>() {
            @Override
            public void onHttpSuccessResponse(NNFChannels nnfChannels) {
                if (null == nnfChannels) {
                    mCachedChannels = null;
                } else {
                    mCachedChannels = nnfChannels.channels;
                }
                // An empty cache leaves mData as it was and keeps the progress dialog up until the
                // remote response hides it.
                if (mCachedChannels == null || mCachedChannels.length == 0) {
                    mContactView.showProgressDialog();
                } else {
                    Arrays.sort(mCachedChannels);
                    wrapChannels(mCachedChannels, true);
                }
                // The remote load runs whether or not the cache had channels; its result arrives
                // in onHttpSuccessResponse below.
                NNewsFeedsSDK.getInstance().loadChannelList(FeedsPresenter.this);
            }

            @Override
            public void onHttpErrorResponse(int code, String msg) {

            }
        });
    }

    /**
     * Returns the same list that wrapChannels clears and refills, so callers see later updates.
     */
    public ArrayList<NNFChannelInfo> getChannels() {
        return mData;
    }

    @Override
    public void onHttpSuccessResponse(NNFChannels nnfChannels) {
        mContactView.showErrorView(false);
        if (null == nnfChannels || null == nnfChannels.channels) {
            NNFLogUtil.e(TAG, "频道列表无数据");
            mContactView.hideProgressDialog();
            // With cached channels already on screen, a missing remote list keeps them and shows
            // no error.
            if (!hasCache) {
                mContactView.showErrorView(true);
            }
            return;
        }
        NNFChannelInfo[] newChannels = nnfChannels.channels;
        // Both arrays are sorted in their natural order, so the same channels in a different order
        // compare equal; this sorts the response's own array in place.
        Arrays.sort(newChannels);
        if (mCachedChannels != null) {
            Arrays.sort(mCachedChannels);
        }
        // Example: cached [A,B] and remote [B,A] sort to equal JSON, so only the dialog is hidden;
        // remote [A,B,C] differs and rebuilds mData.
        if (!compareChannels(mCachedChannels, newChannels)) {
            wrapChannels(newChannels, false);
        } else {
            mContactView.hideProgressDialog();
        }
    }

    @Override
    public void onHttpErrorResponse(int i, String s) {
        mContactView.hideProgressDialog();
        if (!hasCache) {
            mContactView.showErrorView(true);
        }
    }

    private void wrapChannels(NNFChannelInfo[] channels, boolean cache) {
        if (cache) {
            // hasCache is only set to true here; a remote wrap leaves it unchanged, and only
            // reloadChannels resets it.
            hasCache = cache;
        }
        mData.clear();
        // Null entries are skipped, so mData can be shorter than the array.
        for (NNFChannelInfo channel : channels) {
            if (channel != null) {
                mData.add(channel);
            }
        }
        // Called after mData is filled, so the view reads the new list through getChannels.
        mContactView.initMagicIndicator();
    }

    private boolean compareChannels(NNFChannelInfo[] oldChannels, NNFChannelInfo[] newChannels) {
        // No cached channels counts as a difference, so the first remote list is always wrapped.
        if (null == oldChannels || oldChannels.length == 0) {
            return false;
        }

        // The length check skips serializing when sizes differ; otherwise equality rests on the
        // JSON text of both sorted arrays.
        return oldChannels.length == newChannels.length
                && NNFJsonUtils.toJson(oldChannels).equals(NNFJsonUtils.toJson(newChannels));
    }
}
