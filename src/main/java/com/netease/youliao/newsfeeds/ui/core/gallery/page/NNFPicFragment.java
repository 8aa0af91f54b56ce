/*
 * Shows one gallery image in a pinch-zoom view, with a placeholder while it loads and a reload
 * view if the load fails. newInstance puts the news id, type and image into the arguments and
 * hands the callback and extra data over through setters. onCreate reads the arguments back, and
 * onCreateView builds or reuses the root view, after which initView starts the load. A Glide
 * listener moves the page between placeholder, retry and loaded states, and a tap on the image is
 * passed out through the callback.
 */
package com.netease.youliao.newsfeeds.ui.core.gallery.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnGalleryPicCallback;
import com.netease.youliao.newsfeeds.ui.core.gallery.view.PinchImageView;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;

import java.lang.ref.WeakReference;

public class NNFPicFragment extends BaseBlankFragment<BaseFragmentPresenter> implements View.OnClickListener {
    private static final String KEY_NEWS_ID = "infoId";
    private static final String KEY_NEWS_TYPE = "infoType";
    private static final String KEY_NEWS_IMAGE = "imgInfo";
    private PinchImageView mPinchImageView;
    private View mViewPlaceHolder;
    private View mViewReload;
    private NNFImageInfo mImageInfo;
    private String mInfoId;
    private String mInfoType;
    private NNFOnGalleryPicCallback mOnGalleryPicCallback;
    private Object mExtraData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is held only through a weak reference. It is built again when none was
        // kept or the old one has been collected.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.nnf_fragment_gallery);
            initView(view);
            mRootViewRef = new WeakReference<View>(view);
        } else {
            // A reused view may still be attached to its old parent, and a view can have only one
            // parent. It is detached here before being returned for the new container.
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    private void initView(View view) {
        mPinchImageView = (PinchImageView) view.findViewById(R.id.piv);
        mViewPlaceHolder = view.findViewById(R.id.view_placeholder);
        mViewReload = view.findViewById(R.id.view_network_reload);

        mPinchImageView.setOnClickListener(this);
        mViewReload.setOnClickListener(this);

        // The placeholder is shown before the request starts, so the page is not blank while the
        // image loads.
        showPlaceHolder();
        setImage(mImageInfo, mPinchImageView);
    }

    private void showPlaceHolder() {
        mViewPlaceHolder.setVisibility(View.VISIBLE);
        mViewReload.setVisibility(View.GONE);
    }

    private void showRetryUI() {
        mViewPlaceHolder.setVisibility(View.GONE);
        mViewReload.setVisibility(View.VISIBLE);
    }

    private void hideStatusUI() {
        mViewPlaceHolder.setVisibility(View.GONE);
        mViewReload.setVisibility(View.GONE);
    }

    public void setOnGalleryPicCallback(NNFOnGalleryPicCallback callback) {
        mOnGalleryPicCallback = callback;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    public static NNFPicFragment newInstance(String newsId, String newsType, NNFImageInfo imageInfo, NNFOnGalleryPicCallback onGalleryPicCallback, Object extraData) {
        NNFPicFragment fragment = new NNFPicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NEWS_ID, newsId);
        bundle.putString(KEY_NEWS_TYPE, newsType);
        bundle.putSerializable(KEY_NEWS_IMAGE, imageInfo);
        // The callback and extra data are set on the instance, not put in the bundle. A fragment
        // that the system recreates from its arguments will have both as null.
        fragment.setOnGalleryPicCallback(onGalleryPicCallback);
        fragment.setExtraData(extraData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreate runs before onCreateView, so these fields are filled before initView uses
            // the image. Missing keys give null.
            mInfoId = bundle.getString(KEY_NEWS_ID, null);
            mInfoType = bundle.getString(KEY_NEWS_TYPE, null);
            mImageInfo = (NNFImageInfo) bundle.getSerializable(KEY_NEWS_IMAGE);
        }
    }

    @Override
    protected void initPresenter() {
        //暂不需要
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Retry goes back to the placeholder and runs the same request again.
        if (viewId == R.id.view_network_reload) {
            showPlaceHolder();
            setImage(mImageInfo, mPinchImageView);
        } else if (viewId == R.id.piv) {
            // Taps on the image do nothing when no callback was given.
            if (mOnGalleryPicCallback != null) {
                mOnGalleryPicCallback.onPicClick(getContext(), mImageInfo, mExtraData);
            }
        }
    }

    /**
     * 异步加载图片方法
     *
     * @param imageInfo
     * @param targetImageView
     */
    private void setImage(NNFImageInfo imageInfo, PinchImageView targetImageView) {
        String url = imageInfo.url;

        // Glide reports the result to the listener below, which switches the page to the retry
        // state on failure or hides the status views on success.
        NosGlideUtil.setGalleryImageViewTarget(getContext(), targetImageView, url, new ImageRequestListener());
    }

    private class ImageRequestListener implements RequestListener<String, GlideDrawable> {

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // The exception may be null, so it is printed only when present.
            if (e != null) {
                e.printStackTrace();
            }
            showRetryUI();
            // Returning false in both methods leaves Glide's default handling in place, so on
            // success Glide still puts the image into the target view.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            hideStatusUI();
            return false;
        }
    }
}
