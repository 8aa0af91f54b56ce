/*
 * Binds a news item that shows one small picture beside the title, on top of the text views set up
 * by NewsInfoHolderNone. inflate looks up the picture views once, then sizes and places the
 * picture container from nnfFeedsUIOption. refresh runs on each bind after the parent's refresh
 * and then reads mNewsInfo. It switches the picture-set count on or off and loads the first
 * thumbnail or a default drawable.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.ui.utils.LayoutParamsHelper;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

public class NewsInfoHolderOneS extends NewsInfoHolderNone {
    private ImageView mImgPic;
    private TextView mTvPhotosetNum;
    private RelativeLayout mPicContainer;

    public static int resId=R.layout.nnf_item_news_info_pic_one_s;
    public NewsInfoHolderOneS(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);

    }

    @Override
    public void inflate() {
        super.inflate();
        mImgPic=(ImageView) view.findViewById(R.id.img_pic);
        mTvPhotosetNum=(TextView) view.findViewById(R.id.tv_photoset_num);
        mPicContainer=(RelativeLayout) view.findViewById(R.id.rl_img_pic);
        // The width to subtract is both cell margins plus two image gaps, the same sum the
        // three-picture holder passes to resetParams3_2. For example, cellMargin {16,16} and a gap
        // of 4 give 16+16+8 = 40 dp before conversion.
        int reduceWidth=UIUtil.dip2px(context,nnfFeedsUIOption.cellMargin[0]+nnfFeedsUIOption.cellMargin[1]
                +nnfFeedsUIOption.trippleImageMargin*2);
        LayoutParamsHelper.resetParams3_2(mPicContainer,nnfFeedsUIOption.smallImageRatio,reduceWidth);
        // Hidden until refresh decides; INVISIBLE rather than GONE keeps its space in the layout.
        mTvPhotosetNum.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params=  (RelativeLayout.LayoutParams)mPicContainer.getLayoutParams();
        // An imagePostion of 0 puts the title gap on the container's left side; any other value
        // puts it on the right.
        if(nnfFeedsUIOption.imagePostion==0){
            params.setMargins(UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin),0,0,0);
        }else{
            params.setMargins(0,0,UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin),0);
        }
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> wrapNewsInfo) {
        super.refresh(wrapNewsInfo);
        // With no news info nothing here is touched, so the picture and count keep what an earlier
        // bind set.
        if(mNewsInfo==null){
            return;
        }
        // Both branches set visibility because the holder is reused across items, so a count shown
        // for a picture set must be hidden again for other types.
        if("picset".equals(mNewsInfo.infoType)){//图集展示图集字样
            mTvPhotosetNum.setVisibility(View.VISIBLE);
            mTvPhotosetNum.setText(String.format(ResourcesUtil.getString(context,R.string.photoset_num_text),mNewsInfo.num));
        }else{
            mTvPhotosetNum.setVisibility(View.INVISIBLE);
        }
        NNFThumbnailInfo[] pics=mNewsInfo.thumbnails;
        // A null or empty thumbnail list and a blank first URL both fall back to the loading
        // drawable, so a reused holder never keeps the previous item's picture. Only the first
        // thumbnail is used, and its width and height go to the loader.
        if(pics==null||pics.length<=0){
            mImgPic.setImageResource(R.drawable.nnf_ic_thumbnail_loading);
        }else{
            //这里加载逻辑
            String picUrl=pics[0].url;
            if(!TextUtils.isEmpty(picUrl)){
                NosGlideUtil.setImageViewTarget(context,mImgPic,picUrl,pics[0].width,pics[0].height);
            }else{
                //设置默认
                mImgPic.setImageResource(R.drawable.nnf_ic_thumbnail_loading);
            }
        }
    }
}
