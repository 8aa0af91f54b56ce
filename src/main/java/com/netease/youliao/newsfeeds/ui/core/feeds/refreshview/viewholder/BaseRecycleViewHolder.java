/*
 * Base holder for single-news feed rows: it makes the whole row clickable and routes clicks by the
 * news item's infoType. Subclasses must set mWrapNewsInfo in refresh, since onClick does nothing
 * while it is null.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;

public abstract class BaseRecycleViewHolder extends TRecyclerViewHolder<WrapNewsInfo>
        implements View.OnClickListener {

    protected WrapNewsInfo mWrapNewsInfo;

    public BaseRecycleViewHolder(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView,context,recyclerView);
    }

    @Override
    public void inflate() {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row itself are handled here; subclasses reuse this listener for child
        // views and handle those separately.
        if (v.equals(view)) {
            if(mWrapNewsInfo != null && mWrapNewsInfo.newsInfo != null) {
                // A null infoType becomes empty and falls to default, so unknown or missing types
                // are ignored.
                String infoType = mWrapNewsInfo.newsInfo.infoType == null? "":
                        mWrapNewsInfo.newsInfo.infoType;
                switch (infoType) {
                    case "article":
                    case "picset":
                        break;
                    case "video":
                        if ("video".equals(infoType)) {
                            // The read flag is written to the SDK only for videos, and only while
                            // readStatus is still 0.
                            if (mWrapNewsInfo.newsInfo.readStatus == 0) {
                                NNewsFeedsSDK.getInstance().writeReadStatus(mWrapNewsInfo.newsInfo.infoId, 1);
                            }
                        }
                        break;
                    case "ad":
                        NNFAdCell adCell = mWrapNewsInfo.newsInfo.ad;
                        if (adCell != null) {
                            adCell.adInfo.reportAdClickAndOpenLandingPage(view);
                        }
                        // Ads report the click and open their landing page, skipping the read
                        // marking and the adapter's onClick event.
                        return;
                    default:
                        return;
                }
                // Article, picset and video clicks reach here: the item is marked read and rebound
                // so its styling can change, then tracked and passed to the adapter as an onClick
                // event.
                mWrapNewsInfo.newsInfo.readStatus = 1;
                mRecycleView.getAdapter().notifyItemChanged(getAdapterPosition());
                NNFTracker.getInstance(v.getContext())
                        .trackNewsClick(mWrapNewsInfo.newsInfo);
                getTRecyclerViewAdapter().onEventNotify("onClick", view, getAdapterPosition(), mWrapNewsInfo.newsInfo);
            }
        }
    }
}
