/*
 * Binds a news item with a row of three small pictures under the title, on top of the views set up
 * by NewsInfoHolderNone. inflate looks up the three image views once, gives them the same sizing
 * and the gaps between them, and spaces the title, tag row and feedback icon from
 * nnfFeedsUIOption. refresh then shows or hides the picture-set count and fills each slot from the
 * thumbnails. Any slot without a usable picture gets the loading drawable.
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


public class NewsInfoHolderTriS extends NewsInfoHolderNone {
    private ImageView mImgPics[];
    private TextView mTvPhotosetNum;
    private LinearLayout mAllTagsLL;
    private ImageView mFeedIv;
    public static int resId=R.layout.nnf_item_news_info_pic_tri_s;
    public NewsInfoHolderTriS(View itemView, Context context, RecyclerView recyclerView) {
        super(itemView, context, recyclerView);

    }

    @Override
    public void inflate() {
        super.inflate();


        // Fixed at three slots; refresh indexes 0 to 2 directly and relies on this length.
        mImgPics=new ImageView[3];
        mImgPics[0]=(ImageView) view.findViewById(R.id.img_pic_0);
        mImgPics[1]=(ImageView) view.findViewById(R.id.img_pic_1);
        mImgPics[2]=(ImageView) view.findViewById(R.id.img_pic_2);
        //宽度减去外边距和图片间隔
        int reduceWidth=UIUtil.dip2px(context,nnfFeedsUIOption.cellMargin[0]+nnfFeedsUIOption.cellMargin[1]
                +nnfFeedsUIOption.trippleImageMargin*2);
        // All three views get the same ratio and the same width to subtract: cellMargin {12,12}
        // and a gap of 3 give 12+12+6 = 30 dp.
        for(int i=0;i<mImgPics.length;i++){
            LayoutParamsHelper.resetParams3_2(mImgPics[i],nnfFeedsUIOption.smallImageRatio,reduceWidth);
        }
        //设置间隔
        for(int i=1;i<mImgPics.length;i++){
            // The loop starts at 1, so only the second and third pictures get a left margin, which
            // gives exactly the two gaps counted in reduceWidth. The cast requires their parent to
            // be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mImgPics[i].getLayoutParams();
            params.setMargins(UIUtil.dip2px(context, nnfFeedsUIOption.trippleImageMargin),0,0,0);
        }
        //图集数量
        mTvPhotosetNum=(TextView) view.findViewById(R.id.tv_photoset_num);
        mTvPhotosetNum.setVisibility(View.INVISIBLE);
        //设置标题和图片的间隔
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mTvTitle.getLayoutParams();
        // mTvTitle comes from the parent holder, and this cast assumes the title sits in a
        // LinearLayout; the bottom margin separates it from the picture row.
        params.setMargins(0,0,0, UIUtil.dip2px(context,nnfFeedsUIOption.titleImageMargin));
        //设置newsInfo布局
        mAllTagsLL = (LinearLayout) view.findViewById(R.id.ll_tags);
        mAllTagsLL.setPadding(0, UIUtil.dip2px(context,nnfFeedsUIOption.sourceImageMargin), 0, 0);
        //设置右边反馈布局
        mFeedIv = (ImageView) view.findViewById(R.id.tv_feedback_list_delete);
        // The feedback icon takes the same top padding as the tag row plus a fixed 50 dp on its
        // left.
        mFeedIv.setPadding(UIUtil.dip2px(context, 50), UIUtil.dip2px(context, nnfFeedsUIOption.sourceImageMargin), 0, 0);
    }

    @Override
    public void refresh(TAdapterItem<WrapNewsInfo> wrapNewsInfo) {
        super.refresh(wrapNewsInfo);
        // With no news info the slots keep what an earlier bind set.
        if(mNewsInfo==null){
            return;
        }
        if("picset".equals(mNewsInfo.infoType)){//图集展示图集字样
            mTvPhotosetNum.setVisibility(View.VISIBLE);
            mTvPhotosetNum.setText(String.format(ResourcesUtil.getString(context,R.string.photoset_num_text),mNewsInfo.num));
        }else{
            mTvPhotosetNum.setVisibility(View.INVISIBLE);
        }
        NNFThumbnailInfo[] pics=mNewsInfo.thumbnails;
        // With no thumbnail list at all, every slot shows the loading drawable and nothing is
        // loaded.
        if(pics==null){
            for(int i=0;i<3;i++){
                mImgPics[i].setImageResource(R.drawable.nnf_ic_thumbnail_loading);
            }
            return;
        }
        // At most three thumbnails are used. With 5, only indexes 0 to 2 load; with 2, slots 0 and
        // 1 load and slot 2 gets the default; an empty array loads none.
        int picLength=Math.min(pics.length,3);
        int onePicIndex=0;
        for(onePicIndex=0;onePicIndex<picLength;onePicIndex++){
            String url=pics[onePicIndex].url;
            if(!TextUtils.isEmpty(url)){
                NosGlideUtil.setImageViewTarget(context,mImgPics[onePicIndex],url,pics[onePicIndex].width,pics[onePicIndex].height);
            }else{
                mImgPics[onePicIndex].setImageResource(R.drawable.nnf_ic_thumbnail_loading);
            }
        }
        //不足三张的位置显示默认图
        for(int i=onePicIndex;i<3;i++){
            // After the loop onePicIndex equals picLength, so this clears exactly the slots that
            // got no thumbnail. A reused holder could still show those slots from an earlier item.
            mImgPics[i].setImageResource(R.drawable.nnf_ic_thumbnail_loading);
        }
    }
}
