/*
 * Feed row that shows several news items as one auto-scrolling banner. refresh turns the
 * WrapNewsInfo array into parallel image URL and title lists and starts the Banner; clicks and
 * page selections then index back into that same array, so its order must match the banner's
 * pages. Exposure is reported per item the first time its page is selected, and ads get their own
 * click and exposure reports.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.GlideImageLoader;
import com.netease.youliao.newsfeeds.ui.libraries.banner.Banner;
import com.netease.youliao.newsfeeds.ui.libraries.banner.listener.OnBannerListener;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoHolderBanner extends TRecyclerViewHolder<WrapNewsInfo[]>
        implements  ViewPager.OnPageChangeListener, OnBannerListener {

    private static final String TAG = "NewsInfoHolderBanner";

    public static int resId = R.layout.nnf_item_news_banner;

    private Banner mBanner;
    /**
     * Set by refresh and read by the click and page callbacks, which index it directly.
     */
    private WrapNewsInfo[] mWrapNewsInfos;

    public NewsInfoHolderBanner(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView,context,recyclerView);
    }

    @Override
    public void inflate() {
        mBanner = (Banner) view.findViewById(R.id.banner);
        // Sizes the banner with no horizontal padding, using the configured large-image ratio.
        LayoutParamsHelper.resetParams2_1(mBanner, 0, nnfFeedsUIOption.largeImageRatio);
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerListener(this);
        mBanner.setOnPageChangeListener(this);
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo[]> item) {
        if (item == null){
            return;
        }
        mWrapNewsInfos = item.getDataModel();
        List<String> url= new ArrayList<>();
        List<String> title = new ArrayList<>();
        // Stays -1 when there is no ad; with several ads the last one's index is kept because
        // later matches overwrite it.
        int adPos = -1;
        for (int i = 0;  i < mWrapNewsInfos.length;  i ++) {
            WrapNewsInfo wrapNewsInfo = mWrapNewsInfos[i];
            NNFThumbnailInfo[] thumbnailInfo = wrapNewsInfo.newsInfo.thumbnails;
            // Items without thumbnails get an empty URL so the URL and title lists keep one entry
            // per item, aligned by index.
            url.add(thumbnailInfo ==null || thumbnailInfo.length == 0? "":thumbnailInfo[0].url);
            title.add(wrapNewsInfo.newsInfo.title);

            if ("ad".equals(wrapNewsInfo.newsInfo.infoType)) {
                adPos = i;
            }
        }
        mBanner.setImages(url)
                .setBannerTitles(title)
                .setBannerStyle(5)
                .setImageLoader(new GlideImageLoader())
                .setBannerAdPos(adPos)
                .start();
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions outside the array are only logged as an error.
        if (position >= 0 && position < mWrapNewsInfos.length) {
            WrapNewsInfo wrapNewsInfo = mWrapNewsInfos[position];
            String infoType = wrapNewsInfo.newsInfo == null ? "" : wrapNewsInfo.newsInfo.infoType;
            // Articles and picsets are tracked and forwarded to the adapter as onClick with the
            // banner row's adapter position; other non-ad types, such as video, do nothing here.
            if ("article".equals(infoType) || "picset".equals(infoType)) {
                NNFTracker.getInstance(mBanner.getContext()).
                        trackNewsClick(wrapNewsInfo.newsInfo);
                getTRecyclerViewAdapter()
                        .onEventNotify("onClick",view, getAdapterPosition(),wrapNewsInfo.newsInfo);
            } else if ("ad".equals(infoType)) {
                NNFAdCell adCell = wrapNewsInfo.newsInfo.ad;
                if (adCell != null) {
                    adCell.adInfo.reportAdClickAndOpenLandingPage(view);
                }
            }
        } else {
            NNFLogUtil.e(TAG, "OnBannerClick 数组越界");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is mapped through toRealPosition before indexing, so it lines up with
        // the array used in refresh.
        int pos = mBanner.toRealPosition(position);
        if (pos >= 0 && pos < mWrapNewsInfos.length) {
            WrapNewsInfo wrapNewsInfo = mWrapNewsInfos[pos];
            // isExplosured is kept on the wrapper itself, so each item is reported as exposed only
            // once even when its page is selected again.
            if (!wrapNewsInfo.isExplosured) {
                NNFTracker.getInstance(mBanner.getContext()).
                        trackNewsExposure(wrapNewsInfo.newsInfo);
                wrapNewsInfo.isExplosured = true;

                String infoType = wrapNewsInfo.newsInfo == null ? "" : wrapNewsInfo.newsInfo.infoType;
                if ("ad".equals(infoType)) {
                    NNFAdCell adCell = wrapNewsInfo.newsInfo.ad;
                    if (adCell != null) {
                        adCell.adInfo.reportExposure(view);
                        NNFLogUtil.v(TAG, String.format("广告被曝光->@producer = %s , @title = %s",
                                adCell.adInfo.producer, adCell.adInfo.title));
                    }
                }
            }
        } else {
            NNFLogUtil.e(TAG, "OnBannerPageSelected 数组越界");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
