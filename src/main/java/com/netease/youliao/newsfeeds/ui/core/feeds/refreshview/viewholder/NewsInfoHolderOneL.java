/*
 * Feed row with one large image above the text, built on NewsInfoHolderNone. inflate adds sizing
 * and margins from nnfFeedsUIOption to the inherited layout, and refresh, after the base binding,
 * picks the image shape by type, shows a photo count for picsets and loads the first thumbnail or
 * a placeholder.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

public class NewsInfoHolderOneL extends NewsInfoHolderNone {
    public static int resId = R.layout.nnf_item_news_info_pic_one_large;

    private ImageView mImgPic;
    private LinearLayout mAllTagsLL;
    private TextView mTvPhotosetNum;

    private ImageView mFeedIv;

    public NewsInfoHolderOneL(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);
    }

    @Override
    public void inflate() {
        super.inflate();
        mImgPic = (ImageView) view.findViewById(R.id.img_pic);
        // The image width excludes the row's left and right cell margins, summed in dp before
        // conversion.
        int padding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[0]+nnfFeedsUIOption.cellMargin[1]);
        LayoutParamsHelper.resetParams2_1(mImgPic, padding, nnfFeedsUIOption.largeImageRatio);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mTvTitle.getLayoutParams();
        layoutParams.setMargins(0, 0, 0,
                UIUtil.dip2px(context, nnfFeedsUIOption.titleImageMargin));

        mAllTagsLL = (LinearLayout)view.findViewById(R.id.ll_tags);
        mAllTagsLL.setPadding(0, UIUtil.dip2px(context, nnfFeedsUIOption.sourceImageMargin),0,0);

        // Same view as the inherited delete button, found again as an ImageView to give it a 50 dp
        // left padding and the source-image top margin.
        mFeedIv= (ImageView)view.findViewById(R.id.tv_feedback_list_delete);
        mFeedIv.setPadding(UIUtil.dip2px(context, 50.0), UIUtil.dip2px(context, nnfFeedsUIOption.sourceImageMargin),0,0);

        mTvPhotosetNum = (TextView)view.findViewById(R.id.tv_photoset_num);
        // Hidden but still laid out until refresh sees a picset.
        mTvPhotosetNum.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> item) {
        super.refresh(item);

        // The base refresh returns early on missing data, so mNewsInfo may be null or left over
        // from an earlier bind.
        if(mNewsInfo == null) {
            return;
        }

        // Both branches reset the size and scale type because RecyclerView reuses holders across
        // ads and other items; ads use 16:9 with center crop, others the configured ratio with fit
        // center.
        if ("ad".equals(mNewsInfo.infoType)) {
            LayoutParamsHelper.resetParams16_9(mImgPic);
            mImgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            int padding = UIUtil.dip2px(context, nnfFeedsUIOption.cellMargin[0] + nnfFeedsUIOption.cellMargin[1]);
            LayoutParamsHelper.resetParams2_1(mImgPic, padding, nnfFeedsUIOption.largeImageRatio);
            mImgPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if("picset".equals(mNewsInfo.infoType)){
            mTvPhotosetNum.setVisibility(View.VISIBLE);
            // The photoset_num_text string is formatted with the picture count num.
            mTvPhotosetNum.setText(
                    String.format(
                            ResourcesUtil.getString(context, R.string.photoset_num_text), mNewsInfo.num));
        }else{
            mTvPhotosetNum.setVisibility(View.INVISIBLE);
        }

        NNFThumbnailInfo[] arr = mNewsInfo.thumbnails;
        if(null != arr && arr.length > 0) {
            String url = arr[0].url;
            // Only the first thumbnail is used, with its width and height; a missing list or empty
            // URL shows the loading placeholder instead.
            if(!TextUtils.isEmpty(url)) {
                NosGlideUtil.setImageViewTarget(context,mImgPic, url, arr[0].width, arr[0].height,true);
            } else {
                mImgPic.setImageResource(R.drawable.nnf_ic_thumbnail_loading_b);
            }
        } else {
            mImgPic.setImageResource(R.drawable.nnf_ic_thumbnail_loading_b);
        }
    }
}
