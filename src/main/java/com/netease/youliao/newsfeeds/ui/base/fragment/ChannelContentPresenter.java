/*
 * Fetches a channel's news through NNewsFeedsSDK and is itself the listener of that request.
 * Answers are delivered only while the fragment is attached: success hides the blank view and
 * hands the news over, and failure shows the error view.
 */
package com.netease.youliao.newsfeeds.ui.base.fragment;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;

/**
 * Loads the news of an NNFChannelContentFragment's channel.
 */
public class ChannelContentPresenter extends BaseFragmentPresenter<NNFChannelContentFragment> implements NNFHttpRequestListener<NNFNews> {

    public ChannelContentPresenter(NNFChannelContentFragment contactView) {
        super(contactView);
    }

    /**
     * @param isFirst true the first time (a refresh), false for the next batch
     */
    public void refresh(boolean isFirst) {
        NNewsFeedsSDK sdk = NNewsFeedsSDK.getInstance();
        // Asks for 10 items with refresh mode 1 on the first load and 0 otherwise, and sends the
        // coordinates the SDK has stored.
        sdk.loadNewsList(mContactView.getChannelID(), 10, isFirst ? 1 : 0, sdk.getLongitude(), sdk.getLatitude(), this);
    }

    @Override
    public void onHttpSuccessResponse(NNFNews news) {
        // isAdded drops answers that arrive once the fragment is no longer attached to an
        // activity.
        if (mContactView.isAdded()) {
            mContactView.showBlankView(false);
            mContactView.refreshData(news);
        }
    }

    @Override
    public void onHttpErrorResponse(int code, String message) {
        if (mContactView.isAdded()) {
            mContactView.showError();
        }
    }
}
