/*
 * Binds a news item with a small video cover beside the title, on top of the views from
 * NewsInfoHolderNone. inflate sizes and places the video container with the same arguments as the
 * single-picture holder. refresh takes the first video cell, picks its play and cover URLs with
 * fallbacks, loads the cover and shows the duration.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFVideoCell;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;
import com.netease.youliao.newsfeeds.ui.utils.StringUtil;

public class NewsInfoHolderVideoS extends NewsInfoHolderNone {
    /*视频相关*/
    private ImageView mIvCover;
    /**
     * HD MP4 URL, else SD, else an empty string, recomputed on each bind that has a video.
     */
    private String mUrl;
    private String mCoverUrl;
    private ViewGroup mVideoContainer;
    private TextView mTvDuration;

    public static int resId=R.layout.nnf_item_news_info_video_s;
    public NewsInfoHolderVideoS(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        super.inflate();
        mIvCover=(ImageView) view.findViewById(R.id.img_cover);
        mVideoContainer=(ViewGroup)view.findViewById(R.id.rl_video_container);
        mTvDuration= (TextView) view.findViewById(R.id.tv_video_duration);

        //宽度减去外边距和图片间隔
        int reduceWidth=UIUtil.dip2px(context,nnfFeedsUIOption.cellMargin[0]+nnfFeedsUIOption.cellMargin[1]
                +nnfFeedsUIOption.trippleImageMargin*2);
        // Uses the same width sum and small-image ratio as the single-picture holder, but applies
        // them to the video container rather than to the cover image.
        LayoutParamsHelper.resetParams3_2(mVideoContainer,nnfFeedsUIOption.smallImageRatio,reduceWidth);
        RelativeLayout.LayoutParams params=  (RelativeLayout.LayoutParams)mVideoContainer.getLayoutParams();
        // An imagePostion of 0 places the title gap on the container's left; any other value
        // places it on the right.
        if(nnfFeedsUIOption.imagePostion==0){
            params.setMargins(UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin),0,0,0);
        }else{
            params.setMargins(0,0,UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin),0);
        }
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> wrapNewsInfo) {
        super.refresh(wrapNewsInfo);
        if(mNewsInfo==null){
            return;
        }
        NNFVideoCell[] videos=mNewsInfo.videos;
        // With no videos the cover and duration are cleared, so nothing from an earlier item stays
        // visible on the reused holder.
        if(videos==null||videos.length==0){
            mIvCover.setImageDrawable(null);
            mTvDuration.setText("");
            return;
        }
        NNFVideoCell videoCell=videos[0];
        //视频地址，优先高清
        mUrl=videoCell.mp4HdUrl;
        // An empty HD URL falls back to SD; if SD is also null, for example HD "" and SD null, the
        // following check stores "".
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = videoCell.mp4SdUrl;
        }
        if (mUrl == null) {
            mUrl = "";
        }
        //封面图片，优先大图
        mCoverUrl = videoCell.largeCover;
        // The cover falls back from the large cover to the normal one, and null ends up as "".
        if (TextUtils.isEmpty(mCoverUrl)) {
            mCoverUrl = videoCell.cover;
        }
        if (mCoverUrl == null) {
            mCoverUrl = "";
        }
        //加载图片
        NosGlideUtil.setCoverTarget(context,mIvCover,mCoverUrl);
        // Unlike the large-video holder, no scale type is set before the cover loads, so the image
        // view keeps whatever it already has. The duration text comes from
        // StringUtil.getVideoDuration.
        mTvDuration.setText(StringUtil.getVideoDuration(videoCell.duration));
    }
}
