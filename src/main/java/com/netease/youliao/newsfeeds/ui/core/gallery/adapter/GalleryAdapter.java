/*
 * Feeds a view pager with one picture page per image. When related news has been set, it adds one
 * related picture-set page at the end. getCount decides the page count and records the index of
 * that extra page, and createFragment compares each position against this index to choose the page
 * type. Built pages are cached by position and handed back on later requests, while
 * getItemPosition reports every page as changed.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnGalleryPicCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.NNFPicFragment;
import com.netease.youliao.newsfeeds.ui.core.gallery.page.RelatedPicSetFragment;

public class GalleryAdapter extends FragmentStatePagerAdapter {
    private NNFImageInfo[] mImageInfos;
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    private String mInfoId;
    private String mInfoType;
    private NNFOnPicSetGalleryCallback mOnPicSetGalleryCallback;
    private NNFOnGalleryPicCallback mOnGalleryPicCallback;//点击图片页面对外回调
    /**
     * Only getCount assigns this index. It stays -1 until getCount runs with non-empty related
     * news, so no position matches it before then.
     */
    private int mRelatedNewsIndex = -1;//若无相关推荐则为 -1
    private NNFNewsInfo[] mRelatedNewsInfos;
    private Object mExtraData;

    public GalleryAdapter(FragmentManager fm, NNFImageInfo[] imageInfos, String id, String type, NNFOnPicSetGalleryCallback callback, NNFOnGalleryPicCallback onGalleryPicCallback, Object extraData) {
        super(fm);
        mImageInfos = imageInfos;
        mInfoId = id;
        mInfoType = type;
        mOnPicSetGalleryCallback = callback;
        mOnGalleryPicCallback = onGalleryPicCallback;
        mExtraData = extraData;
    }

    /**
     * The new array takes effect only when the pager next asks getCount for the page count.
     */
    public void setRelatedNewsInfos(NNFNewsInfo[] relatedNewsInfos) {
        mRelatedNewsInfos = relatedNewsInfos;
    }


    @Override
    public int getCount() {
        if (mImageInfos == null) {
            return 0;
        } else {
            if (mRelatedNewsInfos == null || mRelatedNewsInfos.length == 0) {
                return mImageInfos.length;
            } else {
                // Example: with 3 images and related news, the count is 4 and the related page
                // sits at index 3, just after the last image.
                mRelatedNewsIndex = mImageInfos.length;
                return mImageInfos.length + 1;
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        // A position asked for again gets the same cached fragment instead of a new one.
        if (mFragments.get(position) != null) {
            return mFragments.get(position);
        } else {
            Fragment fragment = createFragment(position);
            mFragments.put(position, fragment);
            return fragment;
        }
    }

    private Fragment createFragment(int position) {
        // Any other position indexes straight into the image array, so it must stay below that
        // array's length.
        if (position == mRelatedNewsIndex) {
            return RelatedPicSetFragment.newInstance(mRelatedNewsInfos, mOnPicSetGalleryCallback);
        } else {
            return NNFPicFragment.newInstance(mInfoId, mInfoType, mImageInfos[position], mOnGalleryPicCallback, mExtraData);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed each time its data is
        // refreshed.
        return POSITION_NONE;
    }
}
