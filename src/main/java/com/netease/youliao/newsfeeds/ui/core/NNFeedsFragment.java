/*
 * Shows a tabbed news feed: a channel title strip above a pager whose pages are news-list
 * fragments, one per channel loaded by FeedsPresenter. The static factories set the callback, the
 * extra data and any per-instance option overrides before the view exists. onCreateView builds the
 * view once, asks for runtime permissions on Android M and later, then loads channels. The
 * presenter then calls initMagicIndicator, which builds the tab strip and the pager adapter and
 * selects a starting channel. Page switches, hiding and destruction make the list pages count
 * exposure for the page that was on screen.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.netease.youliao.newsfeeds.core.NNewsFeedsSDK;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.base.utils.ToastUtil;
import com.netease.youliao.newsfeeds.ui.base.view.NoScrollViewPager;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.feeds.adapter.TabFragmentPagerAdapter;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.FeedsContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.page.NNFNewsListFragment;
import com.netease.youliao.newsfeeds.ui.core.feeds.present.FeedsPresenter;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.MagicIndicator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.ViewPagerHelper;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.ObservableHorizontalScrollView;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.netease.youliao.newsfeeds.ui.utils.DialogUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.netease.youliao.newsfeeds.ui.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the presenter's view contract, the navigator handler, and the scroll listener that
 * drives the fade masks at both ends of the channel strip.
 */
public class NNFeedsFragment extends BaseBlankFragment<FeedsPresenter> implements FeedsContractView, CommonNavigator.NavigatorHandler, ObservableHorizontalScrollView.ScrollStatusListener {
    private static final String TAG = "NNFeedsFragment";
    private MagicIndicator mMagicIndicator;
    private NoScrollViewPager mViewPager;
    private ImageView mMaskLeft;
    private ImageView mMaskRight;
    private TabFragmentPagerAdapter mPagerAdapter;
    private NNFOnFeedsCallback mOnFeedsCallback;
    private Object mExtraData;
    /**
     * Index of the page whose exposure is counted when the user leaves it. It stays -1 until
     * initMagicIndicator sets it to 0, and onPageChange skips the count while it is -1.
     */
    private int mOldFragItem = -1;
    private String mCachedTargetChannelId;
    private List<String> mClickNewsInfoIDList;
    private String mEntranceChannel;
    private View mDividerIndicator;
    private View mContainerIndicator;
    /**
     * Set by onHiddenChanged so that onDestroy skips a second exposure count when hiding has
     * already counted it.
     */
    private boolean isHidden = false;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult reacts only to
     * results carrying this value.
     */
    private int PERMISSIONS_RQ = 1024;

    /**
     * Parsed per-instance overrides, keyed by the literal strings "feedsFuncOption" and
     * "feedsUIOption".
     */
    private HashMap<String, CustomOption> mCustomOptionHashMap = new HashMap<>();
    /**
     * Overrides passed to the pager adapter so that each news-list page gets the same options as
     * this fragment.
     */
    private HashMap<String, CustomOption> mNewListCustomOptionMap = new HashMap<>();

    /**
     * Starts from the global configuration; initCustomChannelConfigure replaces it when this
     * instance gets its own override.
     */
    private NNFFeedsUIOption feedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;
    private NNFFeedsFuncOption feedsFuncOption = NNFCustomConfigure.getInstance().feedsFuncOption;

    static NNFeedsFragment newInstance(NNFOnFeedsCallback feedsCallback, Object extraData) {
        return newInstanceInner(feedsCallback, extraData, null);
    }

    static NNFeedsFragment newInstance(NNFOnFeedsCallback feedsCallback, Object extraData, Map<String, Map<String, Object>> customOptionHashMap) {
        return newInstanceInner(feedsCallback, extraData, customOptionHashMap);
    }

    @NonNull
    private static NNFeedsFragment newInstanceInner(NNFOnFeedsCallback feedsCallback, Object extraData, Map<String, Map<String, Object>> customOptionHashMap) {
        NNFeedsFragment fragment = new NNFeedsFragment();
        // A null callback is swapped for DefaultFeedsCallback, so a fragment made here starts with
        // a callback the pager adapter can pass on.
        fragment.setOnFeedsCallback(feedsCallback == null ? new DefaultFeedsCallback() : feedsCallback);
        fragment.setExtraData(extraData);
        // Runs before any view exists, so the overridden options are already in place when
        // initCustomView and initMagicIndicator read them.
        fragment.setCustomOptionHashMap(customOptionHashMap);
        return fragment;
    }

    public void setOnFeedsCallback(NNFOnFeedsCallback mOnFeedsCallback) {
        this.mOnFeedsCallback = mOnFeedsCallback;
    }

    public void setEntranceChannel(String mEntranceChannel) {
        this.mEntranceChannel = mEntranceChannel;
    }

    /**
     * Only has an effect if called before initMagicIndicator, because the list is handed to the
     * pager adapter there and not later. setEntranceChannel behaves the same way.
     */
    public void setClickNewsList(List<String> mClickNewsInfoIDList) {
        this.mClickNewsInfoIDList = mClickNewsInfoIDList;
    }

    private void setExtraData(Object mExtraData) {
        this.mExtraData = mExtraData;
    }

    /**
     * Only the keys "feedsFuncOption" and "feedsUIOption" are read. Each nested map is turned into
     * JSON text with org.json and then bound to the option class by fastjson. For example, a func
     * map holding slidable=false yields an NNFFeedsFuncOption whose slidable field is false.
     */
    private void setCustomOptionHashMap(Map<String, Map<String, Object>> customOptionHashMap) {
        if (customOptionHashMap != null) {
            Map<String, Object> mapFeedsFunOption = customOptionHashMap.get("feedsFuncOption");
            if (mapFeedsFunOption != null) {
                NNFFeedsFuncOption customFeedsOption = JSON.parseObject(jsonStr(mapFeedsFunOption), NNFFeedsFuncOption.class);
                mCustomOptionHashMap.put("feedsFuncOption", customFeedsOption);
            }
            Map<String, Object> mapFeedsUIOption = customOptionHashMap.get("feedsUIOption");
            if (mapFeedsUIOption != null) {
                NNFFeedsUIOption customFeedsOption = JSON.parseObject(jsonStr(mapFeedsUIOption), NNFFeedsUIOption.class);
                mCustomOptionHashMap.put("feedsUIOption", customFeedsOption);
            }
        }
        // Called even when the input map is null. The override map is then empty, so the global
        // options stay in force.
        initCustomChannelConfigure();
    }

    private String jsonStr(Map<String, Object> mapFeedsFunOption) {
        JSONObject jsonObject = new JSONObject(mapFeedsFunOption);
        return jsonObject.toString();
    }

    /**
     * Moves parsed overrides into the option fields used by this fragment's views. It also copies
     * them into mNewListCustomOptionMap so the list pages see the same values.
     */
    private void initCustomChannelConfigure() {
        if (mCustomOptionHashMap != null && !mCustomOptionHashMap.isEmpty()) {
            //feeds相关ui配置
            if (mCustomOptionHashMap.containsKey("feedsUIOption")) {
                CustomOption feedsUIOption = mCustomOptionHashMap.get("feedsUIOption");
                if (feedsUIOption != null) {
                    this.feedsUIOption = (NNFFeedsUIOption) feedsUIOption;
                    mNewListCustomOptionMap.put("feedsUIOption", this.feedsUIOption);
                }
            }
            //feeds相关额功能配置
            if (mCustomOptionHashMap.containsKey("feedsFuncOption")) {
                CustomOption pushCustomOption = mCustomOptionHashMap.get("feedsFuncOption");
                if (pushCustomOption != null) {
                    feedsFuncOption = (NNFFeedsFuncOption) mCustomOptionHashMap.get("feedsFuncOption");
                    mNewListCustomOptionMap.put("feedsFuncOption", feedsFuncOption);
                }
            }
        }
    }

    /**
     * 滚动到新闻列表页面的顶部。
     */
    public void scrollToTop() {
        // The pager and adapter exist only after channels have loaded, so calls made earlier do
        // nothing.
        if (mViewPager == null || mPagerAdapter == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        // The cast assumes every page the adapter supplies is an NNFNewsListFragment.
        NNFNewsListFragment listFragment = (NNFNewsListFragment) mPagerAdapter.getItem(currentItem);
        listFragment.scrollToTop();
    }

    /**
     * 设置阅读状态。
     */
    public void markNewsRead(String newsInfoId) {
        // Records the item as read in the SDK, with status value 1.
        NNewsFeedsSDK.getInstance().writeReadStatus(newsInfoId, 1);
    }

    /**
     * 主动触发当前频道新闻列表的下拉刷新。
     */
    public void performRefresh() {
        NNFLogUtil.d(TAG, "主动触发当前频道新闻列表的下拉刷新。");
        if (mViewPager == null || mPagerAdapter == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        NNFLogUtil.i("performRefresh", "@currentItem = " + currentItem);
        NNFNewsListFragment listFragment = (NNFNewsListFragment) mPagerAdapter.getItem(currentItem);
        listFragment.onAutoRefreshEvent();
    }

    /**
     * 定位并展示到指定的频道。
     *
     * @param channelId 定位的频道id。
     */
    public void setSelectedChannel(String channelId) {
        // Empty or null ids are rejected before any lookup.
        if (TextUtils.isEmpty(channelId)) {
            NNFLogUtil.e(TAG, "定位频道失败，channelId为null或空串。");
            return;
        }
        if (mViewPager == null || mPagerAdapter == null) {
            NNFLogUtil.d(TAG, "频道列表未加载完成，延后定位该频道。");
            // Channels have not loaded yet, so the id is stored in mCachedTargetChannelId and the
            // method returns without moving the pager.
            mCachedTargetChannelId = channelId;
            return;
        }
        int count = mPagerAdapter.getCount();
        int i;
        // Linear search by channelId. With channels [a, b, c], id "b" stops at i=1. Id "z" runs to
        // i=3, which equals count, so the error branch below logs it and leaves the page
        // unchanged.
        for (i = 0; i < count; i++) {
            NNFChannelInfo item = mPagerAdapter.getItemData(i);
            if (item != null && item.channelId.equals(channelId)) {
                break;
            }
        }
        if (i >= count) {
            NNFLogUtil.e(TAG, "定位频道失败，未能找到该频道。");
            return;
        }
        mViewPager.setCurrentItem(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only once and kept through a weak reference. On later calls it is
        // detached from its old parent first, because Android throws if a view that still has a
        // parent is added to a new container.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View contentView = super.onCreateView(inflater, container, savedInstanceState);
            // Sets the feeds layout as the real content. initContentView then looks up the tab
            // strip, pager and masks inside contentView.
            setRealContentView(R.layout.nnf_fragment_feeds);
            initContentView(contentView);
            mRootViewRef = new WeakReference<>(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects the three permissions not yet granted. If none is missing, channels load at
        // once; otherwise loading resumes in onRequestPermissionsResult.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() > 0) {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, PERMISSIONS_RQ);
        } else {
            mPresenter.loadChannels();
        }
    }

    /**
     * Returns false on the first denied entry. An empty result array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Channels load whether or not the permissions were granted; a denial only shows a toast.
        if (requestCode == PERMISSIONS_RQ) {
            if (!hasAllPermissionsGranted(grantResults)) {
                ToastUtil.makeLongToast(getContext(), ResourcesUtil.getString(getContext(), R.string.permission_lack_tips));
            }
            mPresenter.loadChannels();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the fragment was hidden, onHiddenChanged has already counted exposure, so it is not
        // counted again here.
        if (!isHidden) calCurrentFragExplosure();
    }

    private void initContentView(View contentView) {
        mContainerIndicator = contentView.findViewById(R.id.container_indicator);
        mMagicIndicator = (MagicIndicator) contentView.findViewById(R.id.magic_indicator);
        mViewPager = (NoScrollViewPager) contentView.findViewById(R.id.view_pager);
        mMaskLeft = (ImageView) contentView.findViewById(R.id.mask_left);
        mMaskRight = (ImageView) contentView.findViewById(R.id.mask_right);
        mDividerIndicator = contentView.findViewById(R.id.indicator_divider);
        initErrorView(R.drawable.nnf_ic_failed, ResourcesUtil.getString(getActivity(), R.string.channel_load_error));
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadChannels();
            }
        });

        // Runtime permissions exist only from API 23 (M); older devices load channels directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            mPresenter.loadChannels();
        }

        // Styles the strip and pager from the option fields right after loading has been started.
        initCustomView();
    }

    /**
     * 初始化自定义ui
     */
    private void initCustomView() {
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
        // the configured colors must be valid color strings.
        mMagicIndicator.setBackgroundColor(Color.parseColor(feedsUIOption.channelBackgroundColor));
        mDividerIndicator.setBackgroundColor(Color.parseColor(feedsUIOption.bottomLineColor));
        if (!feedsUIOption.showBottomLine) {
            mDividerIndicator.setVisibility(View.GONE);
        }
        // Turns finger swiping between pages on or off. Tapping a tab still changes page, because
        // the click handler calls setCurrentItem.
        mViewPager.setScrollable(feedsFuncOption.slidable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            initDrawable();
        }
    }

    /**
     * 初始化渐变的遮罩
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initDrawable() {
        // Both masks fade from the strip's background color to transparent. The left one runs left
        // to right and the right one right to left, so titles seem to fade out under each edge.
        int[] color = {
                Color.parseColor(feedsUIOption.channelBackgroundColor),
                ResourcesUtil.getColor(getActivity(), R.color.nnf_transparent)
        };

        GradientDrawable gradientLeft = new GradientDrawable();
        gradientLeft.setShape(GradientDrawable.RECTANGLE);
        gradientLeft.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientLeft.setColors(color);
        gradientLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mMaskLeft.setImageDrawable(gradientLeft);

        GradientDrawable gradientRight = new GradientDrawable();
        gradientRight.setShape(GradientDrawable.RECTANGLE);
        gradientRight.setColors(color);
        gradientRight.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        gradientRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mMaskRight.setImageDrawable(gradientRight);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FeedsPresenter(this);
    }

    @Override
    public void showProgressDialog() {
        if (!isAdded()) return;
        DialogUtil.showProgressDialog(getActivity(), true);
    }

    @Override
    public void hideProgressDialog() {
        if (!isAdded()) return;
        DialogUtil.hideProgressDialog(getActivity());
    }

    @Override
    public void initMagicIndicator() {
        // The strip and its divider are shown only when there is more than one channel; a single
        // channel shows its list alone.
        if (mPresenter.getChannels().size() > 1) {
            mContainerIndicator.setVisibility(View.VISIBLE);
            mDividerIndicator.setVisibility(feedsUIOption.showBottomLine ? View.VISIBLE : View.GONE);
        } else {
            mContainerIndicator.setVisibility(View.GONE);
            mDividerIndicator.setVisibility(View.GONE);
        }

        mMagicIndicator.setBackgroundColor(Color.parseColor(feedsUIOption.channelBackgroundColor));
        // Checked after the visibility changes. Building the navigator and the child fragment
        // manager needs an attached fragment, so initialization stops here if detached.
        if (!isAdded()) {
            NNFLogUtil.e(TAG, "Activity已被回收");
            return;
        }
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setScrollStatusListener(this);
        navigator.setNavigatorHandler(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPresenter.getChannels().size();
            }

            @Override
            public int getLeftMargin(int index) {
                // The first tab gets a double left margin and the last a double right margin. With
                // a gap of 8px, the outer edges get 16px and two neighbouring tabs are 8+8=16px
                // apart.
                int margin = ResourcesUtil.getDimenPxSize(getActivity(), R.dimen.nnf_news_list_navigator_cell_gap);//前后各半个cell
                return index == 0 ? margin * 2 : margin;
            }

            @Override
            public int getRightMargin(int index) {
                int margin = ResourcesUtil.getDimenPxSize(getActivity(), R.dimen.nnf_news_list_navigator_cell_gap);
                return index == getCount() - 1 ? margin * 2 : margin;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor(feedsUIOption.normalTitleColor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(feedsUIOption.selectedTitleColor));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(mPresenter.getChannels().get(index).channelName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(ResourcesUtil.getDimen(getActivity(), R.dimen.nnf_news_list_indicator_underline_height));
                indicator.setColors(Color.parseColor(feedsUIOption.selectedIndicatorColor));
                return indicator;
            }
        });
        mPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), getContext(), mPresenter.getChannels(), mOnFeedsCallback, mExtraData);
        mPagerAdapter.setCustomOptions(mNewListCustomOptionMap);
        mPagerAdapter.setClickNewsList(mClickNewsInfoIDList);
        mPagerAdapter.setEntranceChannel(mEntranceChannel);
        mViewPager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the channel count, so switching tabs does not destroy the
        // other channels' list pages.
        mViewPager.setOffscreenPageLimit(mPresenter.getChannels().size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NNFLogUtil.d("onPageSelected", "onPageSelected @选中频道 = " + mPresenter.getChannels().get(position).channelName);
                onPageChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // The pager starts on page 0, so that page is the first one whose exposure is counted when
        // the user leaves it.
        mOldFragItem = 0;
        hideProgressDialog();
        // The entrance channel takes precedence over the configured default. setSelectedChannel
        // moves the pager only if the id is found.
        if (mEntranceChannel != null) {
            setSelectedChannel(mEntranceChannel);
        } else if (feedsFuncOption.defaultChannelID != null) {
            setSelectedChannel(feedsFuncOption.defaultChannelID);
        }
    }

    /**
     * Counts exposure for the page being left, then records the new current index and tells that
     * page it is now showing. The bounds check skips the count while mOldFragItem is -1 or past
     * the last page.
     */
    protected void onPageChange() {
        if (mViewPager == null || mPagerAdapter == null) {
            return;
        }
        if (mOldFragItem >= 0 && mOldFragItem < mPagerAdapter.getCount()) {
            NNFNewsListFragment fragment = (NNFNewsListFragment) mPagerAdapter.getItem(mOldFragItem);
            fragment.calExplosure();
        }
        int currentItem = mViewPager.getCurrentItem();
        mOldFragItem = currentItem;
        NNFLogUtil.v(TAG, "onPageChange@currentItem = " + currentItem);
        NNFNewsListFragment fragment = (NNFNewsListFragment) mPagerAdapter.getItem(currentItem);
        fragment.onPageChange();
    }

    @Override
    public void toastErrorMessage() {

    }

    /**
     * Shows the left mask once the strip has scrolled away from 0. It shows the right mask while
     * content is still beyond the screen edge. Example: content 1500px wide on a 1080px display;
     * at scrollX 0 only the right mask shows, and at scrollX 420 (1500-1080) only the left one.
     */
    protected void refreshNaviMask(HorizontalScrollView view, int scrollX) {
        int childCount = view.getChildCount();
        if (childCount > 0) {
            // The last child's right edge is used as the total content width.
            int contentW = view.getChildAt(childCount - 1).getRight();
            if (scrollX > 0) {
                mMaskLeft.setVisibility(View.VISIBLE);
            } else {
                mMaskLeft.setVisibility(View.INVISIBLE);
            }
            if (scrollX < contentW - ScreenUtil.getDisplayWidth(view.getContext())) {
                mMaskRight.setVisibility(View.VISIBLE);
            } else {
                mMaskRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void calCurrentFragExplosure() {
        if (mViewPager == null || mPagerAdapter == null) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        // Skips counting when the pager's index is not below the adapter's page count.
        if (currentItem >= mPagerAdapter.getCount())
            return;
        NNFNewsListFragment fragment = (NNFNewsListFragment) mPagerAdapter.getItem(currentItem);
        fragment.calExplosure();
        NNFLogUtil.v(TAG, "统计当前展示的新闻列表的曝光事件->@currentItem = " + currentItem);
    }

    @Override
    public void onScrollChanged(HorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        refreshNaviMask(view, scrollX);
    }

    @Override
    public void onLayoutFinished(HorizontalScrollView view) {
        // After layout, the view's left position is used as the scroll offset, so a strip placed
        // at 0 starts with the left mask hidden.
        refreshNaviMask(view, view.getLeft());
    }

    /**
     * 隐藏时统计当前页面的曝光事件.
     *
     * @param hidden fragment是否被隐藏.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Stores the new state for onDestroy, and counts exposure of the current page only on the
        // change to hidden.
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        NNFLogUtil.v(TAG, "onHiddenChanged@hidden = " + hidden);
        if (hidden) {
            calCurrentFragExplosure();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
