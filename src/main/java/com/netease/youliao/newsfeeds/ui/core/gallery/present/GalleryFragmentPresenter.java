/*
 * Chains two SDK requests for the picture set in mNewsInfo. Details are loaded first, and the
 * related news is requested only from the details success handler, so a details failure never
 * requests related news. The progress dialog opens before the first request and is hidden on each
 * of the three end paths. setNewsInfo must be called before loadDetails; otherwise loadDetails
 * returns without showing anything.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.present;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.gallery.contract.GalleryContractView;

/**
 * Loads a picture set's details, then its related sets, and hands both to the page. Without
 * related sets the page gets null for them.
 */
public class GalleryFragmentPresenter extends BaseFragmentPresenter<GalleryContractView> {
    private NNFNewsInfo mNewsInfo;

    public GalleryFragmentPresenter(GalleryContractView contactView) {
        super(contactView);
    }

    public void setNewsInfo(NNFNewsInfo newsInfo) {
        mNewsInfo = newsInfo;
    }

    public void loadDetails() {
        if (mNewsInfo == null) {
            return;
        }
        // The dialog is shown before the request starts, so every callback below must hide it.
        mContactView.showProgressDialog();
        NNewsFeedsSDK.getInstance().loadNewsDetails(mNewsInfo.infoId, mNewsInfo.producer, new NNFHttpRequestListener<NNFNewsDetails>() {
            @Override
            public void onHttpSuccessResponse(final NNFNewsDetails details) {
                // Related news is looked up by infoId and infoType, while the details request uses
                // infoId and producer.
                NNewsFeedsSDK.getInstance().loadRelatedNews(mNewsInfo.infoId, mNewsInfo.infoType, new NNFHttpRequestListener<NNFNews>() {
                    @Override
                    public void onHttpSuccessResponse(NNFNews news) {
                        mContactView.hideProgressDialog();
                        // The details are passed as final from the outer callback so that both
                        // results reach the page together.
                        mContactView.parseDetails(details, news == null ? null : news.infos);
                    }

                    @Override
                    public void onHttpErrorResponse(int code, String message) {
                        mContactView.hideProgressDialog();
                        // A failed related request still delivers the loaded details, with no
                        // related list.
                        mContactView.parseDetails(details, null);
                    }
                });
            }

            @Override
            public void onHttpErrorResponse(int code, String message) {
                // A details failure hides the dialog and shows the error view, and parseDetails is
                // not called.
                mContactView.hideProgressDialog();
                mContactView.showErrorView(true);
            }
        });
    }
}
