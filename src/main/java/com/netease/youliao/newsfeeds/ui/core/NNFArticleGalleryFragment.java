/*
 * Shows a swipeable full-screen set of article images and lets the user save the image on screen.
 * newInstance packs the start index, the article id and the image list (as JSON) into the
 * arguments, and onCreate decodes them into mPhotoSets. onCreateView builds the views once and
 * reuses the cached root afterwards. Page changes go through refreshUI, which keeps mCurrPos and
 * the "n/total" counter in step. The save menu item reads mCurrPos, shows a progress dialog and
 * starts GetImageCacheAsyncTask with this fragment as listener; the task's success or failure
 * callback then finishes and dismisses the dialog.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.asynctask.GetImageCacheAsyncTask;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.presenter.BaseFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultArticleGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnArticleGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.gallery.adapter.GalleryAdapter;
import com.netease.youliao.newsfeeds.ui.core.gallery.view.LoadProgressStatusDialog;
import com.netease.youliao.newsfeeds.ui.listener.ImgDownloadRequestListener;
import com.netease.youliao.newsfeeds.ui.runnable.DialogDismissRunnable;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;
import com.netease.youliao.newsfeeds.ui.utils.SaveImageUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class NNFArticleGalleryFragment extends BaseBlankFragment<BaseFragmentPresenter>
        implements ImgDownloadRequestListener {

    private static final String TAG = "NNFArticleGalleryFragment";

    /**
     * Bundle keys written by newInstance and read back by parseBundle.
     */
    private static final String KEY_POSITION_START = "positionStart";
    private static final String KEY_IMAGE_INFOS = "imageInfos";
    private static final String KEY_INFO_ID = "infoId";
    private static final String KEY_INFO_TYPE = "infoType";

    private ViewPager mViewPagerImg;
    private TextView mTvCount;
    /**
     * Page to open first; it is -1 when the argument is absent. refreshUI rejects -1, which leaves
     * mCurrPos at 0, so the pager opens on the first image.
     */
    private int mStartIndex;
    private NNFImageInfo[] mPhotoSets;
    /**
     * Index of the image on screen, changed only through refreshUI. saveImage uses it to choose
     * which URL to save.
     */
    private int mCurrPos = 0;
    private View mSaveBtn;
    private Context mContext;
    private String mInfoId;
    /**
     * A new dialog is created for each save in preImageSaved and then finished in afterImageSaved.
     */
    private LoadProgressStatusDialog mStatusDialog;
    /**
     * The callback and extra data are set as fields by newInstance rather than put in the Bundle,
     * and are only handed on to GalleryAdapter.
     */
    private NNFOnArticleGalleryCallback mOnArticleGalleryCallback;
    private Object mExtraData;
    private GalleryAdapter mGalleryAdapter;

    public NNFArticleGalleryFragment() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set here, so it is only available after onCreate. preImageSaved and the
        // permission check in the popup depend on it.
        mContext = getActivity();
        Bundle bundle = getArguments();
        parseBundle(bundle);
    }

    private void parseBundle(Bundle bundle) {
        if (bundle != null) {
            mStartIndex = bundle.getInt(KEY_POSITION_START, -1);
            // The image list travels as a JSON string. A null decode result becomes an empty
            // array, so later length checks get an empty array instead of null.
            NNFImageInfo[] imageInfos = NNFJsonUtils.fromJson(bundle.getString(KEY_IMAGE_INFOS), NNFImageInfo[].class);
            if (imageInfos == null) {
                mPhotoSets = new NNFImageInfo[0];
            } else {
                mPhotoSets = imageInfos;
            }
            mInfoId = bundle.getString(KEY_INFO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only the first time, or again after the weakly held root has been
        // collected. Otherwise the cached root is detached from its old parent, because a view
        // that still has a parent cannot be added to the new container.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.nnf_fragment_article_gallery);
            initViews(view);
            // Caches the base class's root view weakly, so a later onCreateView can return the
            // same hierarchy.
            mRootViewRef = new WeakReference<>(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    /**
     * The images are serialised to JSON for the arguments. A null callback is replaced with
     * DefaultArticleGalleryCallback, so GalleryAdapter receives a non-null callback from this
     * path.
     */
    static NNFArticleGalleryFragment newInstance(String infoId, int positionStart,
            NNFImageInfo[] imageInfos, @Nullable NNFOnArticleGalleryCallback onArticleGalleryCallback,
            @Nullable Object extraData) {
        NNFArticleGalleryFragment galleryFragment = new NNFArticleGalleryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION_START, positionStart);
        args.putString(KEY_INFO_ID, infoId);
        args.putString(KEY_INFO_TYPE, "article");
        args.putString(KEY_IMAGE_INFOS, NNFJsonUtils.toJson(imageInfos));
        galleryFragment.setArguments(args);
        if (onArticleGalleryCallback == null) {
            onArticleGalleryCallback = new DefaultArticleGalleryCallback();
        }
        galleryFragment.setOnArticleGalleryCallback(onArticleGalleryCallback);
        galleryFragment.setExtraData(extraData);

        return galleryFragment;
    }

    public void setOnArticleGalleryCallback(@Nullable NNFOnArticleGalleryCallback onArticleGalleryCallback) {
        this.mOnArticleGalleryCallback = onArticleGalleryCallback;
    }

    public void setExtraData(@Nullable Object extraData) {
        this.mExtraData = extraData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View view) {
        mSaveBtn = view.findViewById(R.id.btn_save);
        mViewPagerImg = (ViewPager) view.findViewById(R.id.view_pager_img);
        mTvCount = (TextView) view.findViewById(R.id.tv_count);
        initPopView();
        // refreshUI runs before initPicAdapter, so mCurrPos already holds the start index when the
        // pager is positioned. Example: a start index of 2 with 5 images shows "3/5" and opens on
        // page 2.
        refreshUI(mStartIndex);
        initPicAdapter();
    }

    private void refreshUI(int index) {
        // Out-of-range indexes are ignored and leave both the counter and mCurrPos unchanged. With
        // an empty array every index is rejected, and the counter keeps its layout text.
        if (mPhotoSets == null || index < 0 || index >= mPhotoSets.length) {
            return;
        }
        // The expression is evaluated left to right with integer addition first, so index 0 of 4
        // images prints "1/4" and not "01/4".
        mTvCount.setText(index + 1 + "/" + mPhotoSets.length);
        mCurrPos = index;
    }

    private void initPicAdapter() {
        mGalleryAdapter = new GalleryAdapter(getChildFragmentManager(), mPhotoSets, mInfoId,
                "article", null, mOnArticleGalleryCallback, mExtraData);
        mViewPagerImg.setAdapter(mGalleryAdapter);

        mViewPagerImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrPos matched to the visible page, which saveImage relies on.
                refreshUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the pager only for an index inside the array, so an empty set is left at the
        // adapter's default position.
        if (mPhotoSets != null && mCurrPos >= 0 && mCurrPos < mPhotoSets.length) {
            mViewPagerImg.setCurrentItem(mCurrPos);
        }
    }

    private void initPopView() {
        final String[] items = { ResourcesUtil.getString(getActivity(), R.string.nnf_gallery_pop_save_pic) };
        // A one-item popup for saving the picture. The cancel handler only returns true.
        final PopupWindowView pop = PopWindowSamples.createPopUpMenu(getActivity(), -1, R.string.cancel, items, new PopWindowSamples.IClick() {
            @Override
            public boolean onViewClick(int viewId) {
                return true;
            }
        }, new PopWindowSamples.IItemClick() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item click checks the external-storage write permission. When it is not
                // granted nothing happens, and no permission request is made here.
                boolean hasSavePermission =
                        ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                                == PackageManager.PERMISSION_GRANTED;
                if (hasSavePermission) {
                    saveImage();
                }
                return true;
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup below the action bar, anchored to mContentView.
                PopWindowSamples.showBelowActionBar(pop, mContentView, true);
            }
        });
    }

    private void saveImage() {
        if (mPhotoSets == null || mCurrPos < 0 || mCurrPos >= mPhotoSets.length) {
            return;
        }
        final String url = mPhotoSets[mCurrPos].url;
        // The dialog is shown before the task starts, so the task's result callbacks find
        // mStatusDialog set.
        preImageSaved();
        // The result arrives in onImgDownloadSuccess or onImgDownloadFailure, because this
        // fragment is passed as the listener.
        new GetImageCacheAsyncTask(getContext(), url, this).execute();
    }

    public void preImageSaved() {
        mStatusDialog = new LoadProgressStatusDialog(mContext);
        mStatusDialog.show();
    }

    /**
     * Switches the dialog to its final message and icon, stops the spinner, and dismisses it 1000
     * ms later through a runnable posted on the root view.
     */
    public void afterImageSaved(boolean isSuccess) {
        if (mStatusDialog != null) {
            mStatusDialog.setMessage(
                    isSuccess ? R.string.save_image_progress_success : R.string.save_image_progress_failed
            );
            mStatusDialog.stopRotate();
            mStatusDialog.setLoadingPic(isSuccess ? R.drawable.nnf_ic_success : R.drawable.nnf_ic_failed);
            mRootView.postDelayed(new DialogDismissRunnable(mStatusDialog), 1000L);
        }
    }

    @Override
    public void onImgDownloadSuccess(File file) {
        final String uri = file.getAbsolutePath();
        NNFLogUtil.d(TAG, "保存图片->读取缓存成功->" + uri);
        // The cached file is passed to SaveImageUtil. Its boolean result chooses the success or
        // failure message and icon.
        boolean isSaved = SaveImageUtil.saveImageToGallery(mContext, file);
        afterImageSaved(isSaved);
    }

    @Override
    public void onImgDownloadFailure(Exception e) {
        // A failure to read the cache is reported to the user as a failed save.
        NNFLogUtil.d(TAG, "保存图片->读取缓存失败->" + e.getMessage());
        afterImageSaved(false);
    }
}
