/*
 * Shows a news picture set as a swipeable gallery, loads its details through a presenter, and
 * offers save, report and share menus. onCreate reads the serialized news item from the arguments
 * and passes it to the presenter. onCreateView builds the layout once, and initViews starts
 * loadDetails, whose result arrives in parseDetails. parseDetails stores the pictures and related
 * news, builds the ViewPager adapter, marks the item read, fires callbacks, starts a browse timer
 * and wires the share popup. Page changes update the counter and caption, taps on a picture toggle
 * the overlay controls, and onDestroy reports browse time and position.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFImageInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.utils.ToastUtil;
import com.netease.youliao.newsfeeds.ui.base.view.popupwindowview.PopupWindowView;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnGalleryPicCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnPicSetGalleryCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnShareCallback;
import com.netease.youliao.newsfeeds.ui.core.details.activity.ReportActivity;
import com.netease.youliao.newsfeeds.ui.core.gallery.adapter.GalleryAdapter;
import com.netease.youliao.newsfeeds.ui.core.gallery.contract.GalleryContractView;
import com.netease.youliao.newsfeeds.ui.core.gallery.present.GalleryFragmentPresenter;
import com.netease.youliao.newsfeeds.ui.core.gallery.view.LoadProgressStatusDialog;
import com.netease.youliao.newsfeeds.ui.runnable.DialogDismissRunnable;
import com.netease.youliao.newsfeeds.ui.utils.DialogUtil;
import com.netease.youliao.newsfeeds.ui.utils.NNFShareUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.ui.utils.NosGlideUtil;
import com.netease.youliao.newsfeeds.ui.utils.PopWindowSamples;
import com.netease.youliao.newsfeeds.ui.utils.SaveImageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Acts as the GalleryContractView for GalleryFragmentPresenter, which calls back into
 * showProgressDialog, hideProgressDialog, toastErrorMessage and parseDetails.
 */
public class NNFPicSetGalleryFragment extends BaseBlankFragment<GalleryFragmentPresenter> implements GalleryContractView {


    private static final String TAG = "NNFPicSetGalleryFragment";

    /**********************************************Constants***********************************************/
    private static final String KEY_NEWS_INFO = "newsInfo";

    /**********************************************Views***********************************************/
    private ScrollView mScrollView;
    private ViewPager mViewPagerImg;
    private GalleryAdapter mGalleryAdapter;
    //图集页码
    private TextView mTvCount;
    //新闻来源
    private TextView mTvSource;
    //图片说明
    private TextView mImageText;
    //图片标题
    private TextView mImageTitle;
    //分享按钮
    private View mShareBtn;
    private View mSaveBtn;
    //标题栏-后退
    private View mNaviBack;
    //下方操作区域
    private View mBottomContainer;
    //保存图片进度条View
    private LoadProgressStatusDialog mStatusDialog;

    /**********************************************Variables***********************************************/
    private NNFNewsInfo mNewsInfo;
    //图集集合
    private NNFImageInfo[] mPhotoSets;
    /**
     * Related news shown on the page after the last picture; it may be null or empty, in which
     * case that extra page never hides the controls.
     */
    private NNFNewsInfo[] mRelatedNews;
    //当前图片位置
    private int mCurrPos = 0;
    private String mInfoId;
    private NNFOnPicSetGalleryCallback mOnPicSetGalleryCallback;
    private NNFOnShareCallback mOnShareCallback;
    /**
     * Number of picture pages, which is also the index of the first page after the pictures;
     * onPageScrolled compares against it.
     */
    private int mPageCount;
    private Object mExtraData;
    /**
     * Set in parseDetails; onDestroy only reports when mPhotoSets is non-empty, and mPhotoSets is
     * assigned in that same call.
     */
    private long mStartTime;
    /**
     * Flipped by each picture tap; true shows the back button, bottom area and caption, false
     * makes them INVISIBLE.
     */
    private boolean showControls = true;

    /*******************************************Life Starts***********************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseBundle must run first so the presenter receives the news item; without arguments
        // mNewsInfo stays null.
        parseBundle();
        mPresenter.setNewsInfo(mNewsInfo);
    }

    /**
     * Reads the serialized NNFNewsInfo stored under KEY_NEWS_INFO by newInstance and caches its
     * infoId for the adapter.
     */
    private void parseBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNewsInfo = (NNFNewsInfo) bundle.getSerializable(KEY_NEWS_INFO);
            if (mNewsInfo != null) {
                mInfoId = mNewsInfo.infoId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept through a weak reference: if it still exists, it is detached from
        // its old parent, because a view can have only one parent, and reused without reloading.
        // Otherwise the layout is inflated and initViews runs, which also starts a new load.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View contentView = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.nnf_activity_gallery);
            initViews(contentView);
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
     * Passes a null share callback, so sharing falls back to the global NNewsFeedsUI share
     * callback.
     */
    static NNFPicSetGalleryFragment newInstance(NNFNewsInfo newsInfo,NNFOnPicSetGalleryCallback onGalleryCallback,Object extraData) {
       return newInstance(newsInfo,onGalleryCallback,null,extraData);
    }

    static NNFPicSetGalleryFragment newInstance(NNFNewsInfo newsInfo, NNFOnPicSetGalleryCallback onPicSetGalleryCallback,NNFOnShareCallback onShareCallback,Object extraData) {
        NNFPicSetGalleryFragment fragment = new NNFPicSetGalleryFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_NEWS_INFO, newsInfo);
        fragment.setArguments(args);
        // A null gallery callback is replaced by DefaultPicSetGalleryCallback, so fragments built
        // here always have one for back clicks and load events.
        fragment.setOnPicSetGalleryCallback(onPicSetGalleryCallback==null? new DefaultPicSetGalleryCallback():onPicSetGalleryCallback);
        fragment.setOnShareCallback(onShareCallback);
        fragment.setExtraData(extraData);
        return fragment;
    }

    public void setOnShareCallback(NNFOnShareCallback onShareCallback) {
        mOnShareCallback = onShareCallback;
    }

    public void setOnPicSetGalleryCallback(NNFOnPicSetGalleryCallback onPicSetGalleryCallback) {
        mOnPicSetGalleryCallback = onPicSetGalleryCallback;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            // Browse time in milliseconds since parseDetails; for example, loaded at 10000 and
            // destroyed at 40000 gives 30000.
            long durationTime = System.currentTimeMillis() - mStartTime;
            if (mPhotoSets != null && mPhotoSets.length > 0) {
                // The progress ratio uses the last picture page shown: at mCurrPos 2 of 5 pictures
                // it is (2+1)/5 = 0.6. The related-news page does not change mCurrPos.
                NNFTracker.getInstance(getContext())
                        .trackNewsBrowse(mNewsInfo,durationTime,(mCurrPos+1)*1.0/mPhotoSets.length);
            }
        }
    }

    /*******************************************Life Ends***********************************************/

    private void initViews(View contentView) {
        mBottomContainer = contentView.findViewById(R.id.rl_gallery_bottom);
        mSaveBtn = contentView.findViewById(R.id.btn_save);
        mShareBtn = contentView.findViewById(R.id.btn_share);
        // Hidden until showShare finds a share callback after the details load.
        mShareBtn.setVisibility(View.INVISIBLE);
        mViewPagerImg = contentView.findViewById(R.id.view_pager_img);
        mTvCount = contentView.findViewById(R.id.tv_count);
        mScrollView = contentView.findViewById(R.id.txt_scroll);
        mImageText = contentView.findViewById(R.id.text_img_note);
        mImageTitle = contentView.findViewById(R.id.text_img_title);
        mTvSource= contentView.findViewById(R.id.tv_source);
        mTvSource.setVisibility(View.VISIBLE);
        // The error view's reload button retries loadDetails through the presenter.
        initErrorView(
                R.drawable.nnf_ic_failed,
                ResourcesUtil.getString(getContext(), R.string.nnf_gallery_load_error));
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadDetails();
            }
        });
        mNaviBack = contentView.findViewById(R.id.iv_left);
        mNaviBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPicSetGalleryCallback!=null) {
                    mOnPicSetGalleryCallback.onBackClick(getActivity());
                }
            }
        });

        //初始化新闻功能菜单弹层View
        initFuncPopView();
        // Dereferences mNewsInfo, so the fragment requires a news item in its arguments.
        mTvSource.setText(mNewsInfo.source);
        // Starts the load; the presenter answers through parseDetails or through the error and
        // progress methods.
        mPresenter.loadDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Ignores positions outside the picture range, so the related-news page (index equal to the
     * picture count) leaves the counter, caption and mCurrPos unchanged. For example, position 0
     * of 8 pictures shows "1/8".
     */
    private void refreshUI(final int position) {
        if (mPhotoSets == null) {
            return;
        }
        if (position < 0 || position >= mPhotoSets.length) {
            return;
        }
        mTvCount.setText((position + 1) + "/" + mPhotoSets.length);

        mCurrPos = position;
        NNFImageInfo imgInfo = mPhotoSets[position];
        mImageText.setText(imgInfo == null ? "" : imgInfo.note);
        mImageTitle.setText(mNewsInfo == null ? "" : mNewsInfo.title);
        // The caption scrolls back to the top only while the controls are visible.
        if (showControls) {
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * 初始化图集Fragment和相关新闻Fragment的适配器
     */
    private void initPicAdapter() {
        // mPageCount is set before the isAdded check, so onPageScrolled has the count even if the
        // adapter is not built.
        mPageCount = mPhotoSets.length;
        if (!isAdded()) {
            return;
        }
        // The adapter gets the pictures, the item id, the "picset" tag, both callbacks and the
        // extra data; its tap callback toggles showControls and reapplies visibility.
        mGalleryAdapter = new GalleryAdapter(
                getChildFragmentManager(), mPhotoSets,mInfoId,"picset", mOnPicSetGalleryCallback, new NNFOnGalleryPicCallback() {
            @Override
            public void onPicClick(Context context, NNFImageInfo imageInfo,Object extraData) {
                showControls = !showControls;
                showPicSetPage();
            }
        },mExtraData);
        // Related news must be given before setAdapter so the adapter can include the extra page.
        mGalleryAdapter.setRelatedNewsInfos(mRelatedNews);
        mViewPagerImg.setAdapter(mGalleryAdapter);
        mViewPagerImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge during a scroll; with 5 pictures, pages 0
                // to 4 are pictures and page 5 is related news, which hides all controls. Any
                // other page reapplies the current showControls state.
                if (position == mPageCount && (mRelatedNews != null && mRelatedNews.length != 0)) {
                    showRelatedPicPage();
                    return;
                } else {
                    showPicSetPage();
                }
            }

            @Override
            public void onPageSelected(int position) {
                refreshUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the current page; after parseDetails this is always 0.
        if (mPhotoSets != null && mCurrPos >= 0 && mCurrPos < mPhotoSets.length) {
            mViewPagerImg.setCurrentItem(mCurrPos);
        }
    }

    /**
     * 显示相关新闻界面
     */
    private void showRelatedPicPage() {
        // Uses GONE, while hiding controls on the picture pages uses INVISIBLE, which keeps their
        // layout space.
        mNaviBack.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        mShareBtn.setVisibility(View.GONE);
    }

    /**
     * 显示图集界面
     */
    private void showPicSetPage() {
        if (showControls) {
            mNaviBack.setVisibility(View.VISIBLE);
            mBottomContainer.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
            showShare();
        }else {
            // INVISIBLE keeps the layout in place so toggling back does not shift the pictures.
            mNaviBack.setVisibility(View.INVISIBLE);
            mBottomContainer.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.INVISIBLE);
        }
    }

    private void showShare() {
        // Shareable when either this fragment's callback or the global callback exists; this
        // method only ever shows the button.
        boolean shareable = (NNewsFeedsUI.getShareCallback() != null || mOnShareCallback!=null);
        if (shareable) {
            mShareBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initPresenter() {
        // Called by the base class to create the presenter that mPresenter refers to in onCreate
        // and the click listeners.
        mPresenter = new GalleryFragmentPresenter(this);
    }

    @Override
    public void showProgressDialog() {
        // The isAdded guards here and below skip UI work when the presenter answers after the
        // fragment has left its activity.
        if (isAdded()) {
            DialogUtil.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (isAdded()) {
            DialogUtil.hideProgressDialog(getActivity());
        }
    }

    @Override
    public void toastErrorMessage(String error) {
        if (isAdded()) {
            ToastUtil.makeShortToast(getActivity(), error);
        }
    }

    @Override
    public void parseDetails(NNFNewsDetails newsDetails,NNFNewsInfo[] relatedNews) {
        //解析图集
        NNFImageInfo[] pictureList = newsDetails.imgs;
        // An empty or missing picture list only shows a toast; mPhotoSets stays as it was, so no
        // adapter, timer, read mark or tracking is started.
        if (pictureList == null || pictureList.length <= 0) {
            toastErrorMessage("图集为空");
            return;
        }
        mPhotoSets = pictureList;
        mCurrPos = 0;
        mRelatedNews = relatedNews;
        // The counter and caption are filled before the adapter exists, using the freshly reset
        // position 0.
        refreshUI(mCurrPos);
        initPicAdapter();
        //标记已读
        NNewsFeedsSDK.getInstance().writeReadStatus(newsDetails.infoId ,1);
        if (mOnPicSetGalleryCallback!=null) {
            // Both onPicSetLoaded overloads fire, first with the list item and then with the
            // loaded details, each with the same extra data.
            mOnPicSetGalleryCallback.onPicSetLoaded(mNewsInfo,mExtraData);
            mOnPicSetGalleryCallback.onPicSetLoaded(newsDetails,mExtraData);
        }
        // Browse time starts once the pictures are ready, not when the fragment is created.
        mStartTime = System.currentTimeMillis();
        if (isAdded()) {
            NNFTracker.getInstance(getContext())
                    .trackNewsClick(mNewsInfo);
        }
        // The share popup is built only now because it needs the loaded details; showShare then
        // reveals the button.
        initSharePopView(newsDetails);
        showShare();
    }
    @Override
    public void toastErrorMessage() {
    }

    /**
     * 初始化弹出层view
     */
    private void initPopView() {
        final String[] items = new String[]{ResourcesUtil.getString(getActivity(), R.string.nnf_gallery_pop_save_pic)};
        final PopupWindowView popView = PopWindowSamples.createPopUpMenu(getActivity(), -1, R.string.cancel, items,
                new PopWindowSamples.IClick() {
                    @Override
                    public boolean onViewClick(int position) {
                        return true;
                    }
                }, new PopWindowSamples.IItemClick() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            saveImage();
                        }
                        return true;
                    }
                });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowSamples.showBelowActionBar(popView, mContentView, true);
            }
        });

    }

    /**
     * 初始化顶部功能弹出层View
     */
    private void initFuncPopView() {
        // The order of items and funcList matters: index 0 saves the picture and index 1 reports,
        // matching onFuncClick.
        final String[] items = new String[]
                {ResourcesUtil.getString(getActivity(), R.string.nnf_gallery_pop_save_pic),
                        ResourcesUtil.getString(getActivity(), R.string.nnf_gallery_pop_report),
                };
        final Pair[] funcList = new Pair[]{
                new Pair<>(items[0],R.drawable.nnf_ic_save_pic),
                new Pair<>(items[1],R.drawable.nnf_ic_report_wrong)
        };
        final PopupWindowView popView = PopWindowSamples.createSharePopUp(getActivity(), -1, R.string.cancel, funcList,
                new PopWindowSamples.IClick() {
                    @Override
                    public boolean onViewClick(int position) {
                        return true;
                    }
                }, new PopWindowSamples.IItemClick() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onFuncClick(position);
                        return true;
                    }
                });
        // The save button opens the function popup below the action bar.
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowSamples.showBelowActionBar(popView, mContentView, true);
            }
        });
    }

    private void onFuncClick(int position) {
        if (isAdded()) {
            // Saving runs only when write-storage permission is already granted; without it the
            // tap has no effect, since no permission is requested here.
            if (position == 0) {
                if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
            }else {
                // Any position other than 0 opens the report screen for the current news item.
                ReportActivity.start(getActivity(),mNewsInfo);
            }
        }
    }

    /**
     * 初始化分享弹出层
     * @param details
     */
    private void initSharePopView(final NNFNewsDetails details) {
        // Item index 0 is the session share and index 1 the timeline share; the clicked position
        // is passed to the share callback unchanged.
        final String []items = new String[]{
                ResourcesUtil.getString(getActivity(),R.string.nnf_share_wx_session),
                ResourcesUtil.getString(getActivity(),R.string.nnf_share_wx_timeline),
        };
        final Pair []shares = new Pair[]{
                new Pair(items[0], R.drawable.nnf_selector_share_wx_session),
                new Pair(items[1], R.drawable.nnf_selector_share_wx_timeline),
        };
        // If the fragment is detached, it logs and returns, and the share button keeps no click
        // listener.
        if (!isAdded()) {
            NNFLogUtil.e(TAG,"Activity 已被销毁");
            return;
        }
        final PopupWindowView popView = PopWindowSamples.createSharePopUp(getActivity(), -1, R.string.cancel, shares,
                new PopWindowSamples.IClick() {
                    @Override
                    public boolean onViewClick(int position) {
                        return true;
                    }
                }, new PopWindowSamples.IItemClick() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onShareClick(details,position);
                        return true;
                    }
                });
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowSamples.showBelowActionBar(popView, mContentView, true);
            }
        });
    }
    /**
     * The per-fragment share callback takes precedence over the global one; the share is tracked
     * whether or not either callback existed.
     */
    public void onShareClick(NNFNewsDetails details, int position) {
        Map<String,String> shareInfo = NNFShareUtil.buildShareInfo(mNewsInfo,details);
        if (mOnShareCallback!=null) {
            mOnShareCallback.onWebShareClick(shareInfo,position);
        }else if (NNewsFeedsUI.getShareCallback()!=null) {
            NNewsFeedsUI.getShareCallback().onWebShareClick(
                    shareInfo
                    ,position);
        }
        if (isAdded()){
            NNFTracker.getInstance(getContext())
                    .trackNewsShare(mNewsInfo);
        }
    }
    /**
     * Saves the picture at mCurrPos, so on the related-news page it saves the last picture page
     * shown; an out-of-range position does nothing.
     */
    private void saveImage() {
        if (!(mPhotoSets == null || mCurrPos < 0 || mCurrPos >= mPhotoSets.length)) {
            String url = mPhotoSets[mCurrPos].url;
            if (!isAdded()) {
                return;
            }
            // The task receives the activity as context for the dialog, the download and the
            // gallery insert.
            new SaveImageTask(getActivity()).execute(url);
        }
    }

    /**
     * Runs on the UI thread from onPreExecute, showing a spinning status dialog before the
     * download starts.
     */
    public void preImageSaved(Context context) {
        mStatusDialog = new LoadProgressStatusDialog(context);
        mStatusDialog.show();
    }

    public void afterImageSaved(boolean result) {
        if (mStatusDialog != null) {
            mStatusDialog.setMessage(result ? R.string.save_image_progress_success : R.string.save_image_progress_failed);
            mStatusDialog.stopRotate();
            mStatusDialog.setLoadingPic(result ? R.drawable.nnf_ic_success : R.drawable.nnf_ic_failed);
            // The result stays visible for 1000 ms, then the posted runnable dismisses the dialog.
            mRootView.postDelayed(new DialogDismissRunnable(mStatusDialog), 1000);
        }
    }

    //储存图片
    public class SaveImageTask extends AsyncTask<String, Void, File> {

        /**
         * Activity context captured at creation and used on both the background and UI threads.
         */
        private final Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            preImageSaved(context);
        }

        @Override
        protected File doInBackground(String... params) {
            // Only the first URL is used; saveImage always passes exactly one.
            final String path = params[0];
            try {
               // Any download exception is logged and turned into a null result, which
               // onPostExecute reports as a failure.
               return NosGlideUtil.downloadFile(context,path);
            } catch (Exception e) {
                NNFLogUtil.d(TAG,"SaveImageTask保存图片->读取缓存失败->"+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {

            // A null file means the download failed, so the dialog shows the failure message and
            // icon.
            if (file == null) {
                afterImageSaved(false);
                return;
            }
            NNFLogUtil.d(TAG,"SaveImageTask保存图片->读取缓存成功->"+file.getAbsolutePath());
            // Copies the downloaded file into the system gallery, and the returned flag chooses
            // the success or failure message.
            boolean result = SaveImageUtil.saveImageToGallery(context, file);
            afterImageSaved(result);
        }
    }
}
