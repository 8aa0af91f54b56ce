/*
 * Binds a news item shown as one large video cover under the title, on top of the views set up by
 * NewsInfoHolderNone. inflate sizes the cover from the cell width and spaces the title, tag row
 * and feedback icon. refresh takes the first video cell, chooses its play and cover URLs with
 * fallbacks, loads the cover and writes the duration text.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFVideoCell;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;
import com.netease.youliao.newsfeeds.ui.utils.StringUtil;

/**
 * 视频单数图片
 */
public class NewsInfoHolderVideo extends NewsInfoHolderNone {
    /*视频相关*/
    private ImageView mIvCover;
    /**
     * Play URL of the bound video: the HD MP4 if present, else the SD one, else an empty string.
     * It is recomputed on each bind that has a video.
     */
    private String mUrl;
    /**
     * Cover URL chosen the same way: large cover, then normal cover, then an empty string.
     */
    private String mCoverUrl;
    private ViewGroup mVideoContainer;
    private TextView mTvDuration;

    public static int resId=R.layout.nnf_item_news_info_video;
    private LinearLayout mAllTagsLL;
    private ImageView mFeedIv;
    public NewsInfoHolderVideo(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        super.inflate();

        mIvCover=(ImageView) view.findViewById(R.id.img_cover);
        mVideoContainer=(ViewGroup)view.findViewById(R.id.rl_video_container);
        mTvDuration= (TextView) view.findViewById(R.id.tv_video_duration);

        //宽度减去外边距
        int reduceWidth=UIUtil.dip2px(context,nnfFeedsUIOption.cellMargin[0]+nnfFeedsUIOption.cellMargin[1]);
        // Only the two cell margins are subtracted here, with no image gaps, and the large-image
        // ratio is used. resetParams2_1 takes the width before the ratio, the reverse order of
        // resetParams3_2.
        LayoutParamsHelper.resetParams2_1(mIvCover,reduceWidth,nnfFeedsUIOption.largeImageRatio);
        //设置标题和图片的间隔
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mTvTitle.getLayoutParams();
        // This cast assumes the title's parent is a LinearLayout; the bottom margin separates the
        // title from the cover.
        params.setMargins(0,0,0, UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin));
        //设置newsInfo布局
        mAllTagsLL = (LinearLayout) view.findViewById(R.id.ll_tags);
        // The tag row and the feedback icon below share sourceImageMargin as top padding; the icon
        // also gets a fixed 50 dp on its left.
        mAllTagsLL.setPadding(0, UIUtil.dip2px(context,nnfFeedsUIOption.sourceImageMargin), 0, 0);
        //设置右边反馈布局
        mFeedIv = (ImageView) view.findViewById(R.id.tv_feedback_list_delete);
        mFeedIv.setPadding(UIUtil.dip2px(context, 50), UIUtil.dip2px(context, nnfFeedsUIOption.sourceImageMargin), 0, 0);
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> wrapNewsInfo) {
        super.refresh(wrapNewsInfo);
        if(mNewsInfo==null){
            return;
        }
        NNFVideoCell[] videos=mNewsInfo.videos;
        // Without videos the cover and duration are cleared, so the reused holder shows nothing
        // from its previous item; mUrl and mCoverUrl keep their old values.
        if(videos==null||videos.length==0){
            mIvCover.setImageDrawable(null);
            mTvDuration.setText("");
            return;
        }
        NNFVideoCell videoCell=videos[0];
        //视频地址，优先高清
        mUrl=videoCell.mp4HdUrl;
        // TextUtils.isEmpty treats null and "" alike, so an empty HD URL also falls back to SD.
        // The SD URL may still be null, for example HD "" and SD null, and the next check turns
        // that into "".
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = videoCell.mp4SdUrl;
        }
        if (mUrl == null) {
            mUrl = "";
        }
        //封面图片，优先大图
        mCoverUrl = videoCell.largeCover;
        if (TextUtils.isEmpty(mCoverUrl)) {
            mCoverUrl = videoCell.cover;
        }
        if (mCoverUrl == null) {
            mCoverUrl = "";
        }
        //调整图片类型
        mIvCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The scale type is set to FIT_CENTER on every bind before the cover loads, and an empty
        // cover URL is still passed to setCoverTarget.
        NosGlideUtil.setCoverTarget(context,mIvCover,mCoverUrl);
        //设置视频时长
        mTvDuration.setText(StringUtil.getVideoDuration(videoCell.duration));
    }
}
