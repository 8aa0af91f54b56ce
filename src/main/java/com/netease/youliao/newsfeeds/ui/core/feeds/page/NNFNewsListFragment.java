/*
 * Shows one news channel as a pull-to-refresh list and passes user actions to a NewsListPresenter,
 * which holds the list items. The first load from cache waits until the view is built and the page
 * is visible to the user. Refresh, load-more and reload all go through mPresenter.loadData, and
 * the presenter calls back into the view methods here. Those methods edit the presenter's item
 * list, notify the adapter, and show short tips that a Handler removes after a delay. Attach and
 * detach events from the RecyclerView time how long each news item stays on screen, so that
 * exposure can be reported for news and ads.
 */
package com.netease.youliao.newsfeeds.ui.core.feeds.page;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.youliao.newsfeeds.model.NNFAdCell;
import com.netease.youliao.newsfeeds.model.NNFChannelInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.report.NNFTracker;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.base.utils.ResourcesUtil;
import com.netease.youliao.newsfeeds.ui.core.WrapNewsInfo;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFOnFeedsCallback;
import com.netease.youliao.newsfeeds.ui.core.feeds.contract.NewsListContractView;
import com.netease.youliao.newsfeeds.ui.core.feeds.present.NewsListPresenter;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.FeedsItemDecoration;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderBanner;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderNone;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneL;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderOneS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderTriS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideo;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.NewsInfoHolderVideoS;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.TipsDividerViewHolder;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.TopTipViewHolder;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TipsDividerViewHolderItem;
import com.netease.youliao.newsfeeds.ui.core.feeds.refreshview.viewholder.item.TopTipViewHolderItem;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TAdapterItem;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewAdapter;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.TRecyclerViewHolder;
import com.netease.youliao.newsfeeds.ui.libraries.htrecyclerviewadapter.event.ItemEventListener;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.NNFSmartRefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.api.RefreshLayout;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.footer.DefaultFooter;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.header.DefaultHeader;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.listener.OnLoadmoreListener;
import com.netease.youliao.newsfeeds.ui.libraries.refresh.listener.OnRefreshListener;
import com.netease.youliao.newsfeeds.ui.libraries.magicindicator.buildins.UIUtil;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻列表UI
 */
public class NNFNewsListFragment extends BaseBlankFragment<NewsListPresenter> implements NewsListContractView,OnLoadmoreListener,OnRefreshListener,RecyclerView.OnChildAttachStateChangeListener {

    private static final String TAG = "NNFNewsListFragment";

    /**
     * Argument key for the serialized NNFChannelInfo. newInstance writes it and onCreate reads it
     * back.
     */
    public static final String KEY_CHANNEL_INFO = "channelInfo";

    /**
     * Argument key for this channel's page index. onCreate falls back to 0 when the key is absent.
     */
    public static final String KEY_CHANNEL_POSITION = "channelPosition";
    /**
     * 新闻条数上限, 达到后不再加载更多
     */
    private static final int RECORD_FULL = 100;

    /**
     * The fields below stay null until initView runs. Methods that can be called earlier, such as
     * startAutoRefresh, calExplosure and scrollToTop, check them first.
     */
    private RecyclerView mRecyclerView;
    private TextView mToastView;
    private NNFSmartRefreshLayout mRefreshLayout;
    /**
     * Runs the delayed tip and toast removals. onDestroy clears its queue and sets it to null, and
     * every later post checks for null before using it.
     */
    private Handler mHandler = new Handler();
    private int mChannelPos = 0;

    private NNFChannelInfo mChannelInfo;
    /**
     * lazyLoadData needs this flag, isInitView and isFirstLoad all true before it loads.
     * isFirstLoad goes false once that load starts, so the cache is read only once.
     */
    private boolean isVisible = false; //是否对用户可见
    private boolean isInitView = false; //真实的视图是否已经初始化;
    private boolean isFirstLoad = true;
    private TRecyclerViewAdapter mRecycleViewAdapter;
    /**
     * Defaults come from the global configure singleton. setNewListCustomOptionMap can replace
     * them, but only views and presenters built after that call see the new values.
     */
    private NNFFeedsFuncOption feedsFuncOption = NNFCustomConfigure.getInstance().feedsFuncOption;
    private NNFFeedsUIOption feedsUIOption = NNFCustomConfigure.getInstance().feedsUIOption;

    private NNFOnFeedsCallback mOnFeedsCallback;
    private Object mExtra;
    /**
     * onRefresh passes this flag to the presenter and then clears it, so only the first refresh
     * reports true.
     */
    private boolean isFirstRefresh = true;
    private Runnable mTopTipRunnable;
    private Runnable mToastRunnable;

    private HashMap<String, CustomOption> mNewListCustomOptionMap;
    private List<String> mClickNewsList;


    /**
     * Maps adapter view types to holder classes. Integer.MAX_VALUE marks the temporary top tip
     * that TopTipRunnable removes. Integer.MIN_VALUE marks the divider that updateNewsListView
     * appends when the list is full. Keys 0 to 6 select the news layouts.
     */
    private final SparseArray<Class<? extends TRecyclerViewHolder>> viewHolders = new SparseArray<Class<? extends TRecyclerViewHolder>>() {{
        put(Integer.MAX_VALUE, TopTipViewHolder.class); //置顶TIP
        put(Integer.MIN_VALUE, TipsDividerViewHolder.class);
        put(0, NewsInfoHolderNone.class);
        put(1, NewsInfoHolderOneS.class);
        put(2, NewsInfoHolderOneL.class);
        put(3, NewsInfoHolderTriS.class);
        put(5, NewsInfoHolderVideo.class);
        put(6, NewsInfoHolderVideoS.class);
        put(4, NewsInfoHolderBanner.class);

    }};

    /**
     * Both the top tip and the bottom toast wait this many milliseconds before they start to go
     * away.
     */
    private static int TIP_DELAY_TIME = 1000;

    /**
     * Stores the channel in the argument Bundle instead of in fields, so onCreate can restore it
     * when the system recreates the fragment.
     */
    public static NNFNewsListFragment newInstance(int channelPosition, NNFChannelInfo channelInfo) {
        NNFNewsListFragment fragment = new NNFNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CHANNEL_INFO, channelInfo);
        bundle.putInt(KEY_CHANNEL_POSITION, channelPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The callback is read on each click. The extra is captured into the item listener in
     * initView, so it must be set before the view is created.
     */
    public void setOnFeedsCallback(NNFOnFeedsCallback onFeedsCallback, Object extra) {
        mOnFeedsCallback = onFeedsCallback;
        this.mExtra = extra;
    }

    /**
     * Call this before the view and presenter are built. It swaps the option objects at once, and
     * initView and initPresenter read them only at that time.
     */
    public void setNewListCustomOptionMap(HashMap<String, CustomOption> newListCustomOptionMap) {
        this.mNewListCustomOptionMap = newListCustomOptionMap;
        initCustomViewConfigure();
    }

    /**
     * Passed to the presenter only in initPresenter, so setting it later has no effect on an
     * existing presenter.
     */
    public void setClickNewsList(List<String> mClickNewsList) {
        this.mClickNewsList = mClickNewsList;
    }

    /**
     * Fades the toast view out over 1000 ms and then makes it INVISIBLE. A weak reference is used
     * so the Handler's pending message does not keep the view alive after the fragment is gone.
     */
    private static class ToastRunnable implements Runnable {

        private WeakReference<TextView> mTextViewReference;

        public ToastRunnable(TextView textView) {
            this.mTextViewReference = new WeakReference<>(textView);
        }
        @Override
        public void run() {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                   // The view may have been collected while the animation ran, so the reference is
                   // checked again here.
                   final TextView textView = mTextViewReference.get();
                   if (null != textView) {
                       textView.setVisibility(View.INVISIBLE);
                   }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            final TextView textView = mTextViewReference.get();
            if (null != textView) {
                textView.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Removes the top tip after its delay. It acts only when item 0 still has the MAX_VALUE view
     * type, so a refresh that replaced the list in the meantime does not lose a news item.
     */
    private static class TopTipRunnable implements Runnable {
        private WeakReference<TRecyclerViewAdapter> mAdapterWeakReference;

        public TopTipRunnable(TRecyclerViewAdapter adapter) {
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void run() {
            final TRecyclerViewAdapter adapter = mAdapterWeakReference.get();
            if (null != adapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == Integer.MAX_VALUE) {
                adapter.removeItem(0);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Turns adapter events into fragment actions through weak references, so the adapter does not
     * keep the fragment alive. Every event, known or not, returns true.
     */
    private static class MItemEventListener implements ItemEventListener {
        private WeakReference<NNFNewsListFragment> mFragmentWeakReference;
        private WeakReference<Object> mExtraWeakReference;
        public MItemEventListener(NNFNewsListFragment fragment, Object extra) {
            this.mFragmentWeakReference = new WeakReference<NNFNewsListFragment>(fragment);
            this.mExtraWeakReference = new WeakReference<>(extra);
        }

        @Override
        public boolean onEventNotify(String eventName, View selfView, int position, Object... params) {
            final NNFNewsListFragment fragment = mFragmentWeakReference.get();
            if (null != fragment) {
                switch (eventName) {
                    case "onClick":
                        // For a click, params[0] must be the NNFNewsInfo. The extra is the one
                        // captured when initView created this listener.
                        fragment.onFeedsCallbackEvent((NNFNewsInfo) params[0], mExtraWeakReference.get());
                        break;

                    case "onAutoRefresh":
                        fragment.startAutoRefresh();
                        break;

                    case "onPopWindowStatusChanged":
                        // A true value dims the whole activity window to alpha 0.7 with
                        // FLAG_DIM_BEHIND while the popup shows, and false sets alpha back to 1.
                        boolean isAlph = (Boolean) params[0];
                        Activity activity = fragment.getActivity();
                        // The fragment may already be detached from its activity, and then there
                        // is no window to dim.
                        if (activity == null) {
                            return true;
                        }
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = isAlph ? 0.7f : 1f;
                        if (isAlph) {
                            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                        } else {
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        }
                        activity.getWindow().setAttributes(lp);
                        break;

                    default:
                        break;

                }
            }
            return true;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mChannelInfo = (NNFChannelInfo) bundle.getSerializable(KEY_CHANNEL_INFO);
            mChannelPos = bundle.getInt(KEY_CHANNEL_POSITION,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built only once and kept in mRootViewRef. On later calls it is taken
        // out of its old parent first, because Android refuses to add a view that already has a
        // parent.
        if (mRootViewRef == null || mRootViewRef.get() == null) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // The list layout goes inside the base class's content view, and initView then looks
            // up its children from that root.
            setRealContentView(R.layout.nnf_fragment_refresh_view);
            initView(view);
            mRootViewRef = new WeakReference<>(view);
        } else {
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (null != parent) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    /**
     * Must run before initView, because initView builds the adapter over
     * mPresenter.getTAdapterItems().
     */
    @Override
    protected void initPresenter() {
        mPresenter = new NewsListPresenter(this);
        mPresenter.setNNfFeedsFuncOption(feedsFuncOption);
        mPresenter.setClickNewsList(mClickNewsList);
    }




    @Override
    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    @Override
    public String getHistoryTips() {
        return ResourcesUtil.getString(getContext(),R.string.history_view_text);
    }

    @Override
    public String getBottomTips() {
        return ResourcesUtil.getString(getContext(),R.string.news_info_toast_clickable_loadmore);
    }

    /**
     * Chooses between finishRefresh and finishLoadmore on the layout based on the isLoadmore flag.
     * hasMore is not used here.
     */
    @Override
    public void setRefreshComplete(boolean hasMore, boolean isLoadmore) {
        if (isLoadmore) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void updateNewsListView(int newestNewCount, boolean isRefresh) {
        // Only a load-more can close the list. Once the item count, with tip and divider rows
        // included, reaches RECORD_FULL, a divider with the bottom tips text is appended and
        // load-more is turned off. For example, a load-more that leaves 104 items appends a
        // divider, giving 105 rows with no further loading.
        if (!isRefresh && mPresenter.getTAdapterItems().size() >= RECORD_FULL) {
            //加载更多并且数据量已经达到RECORD_FULL条
            mPresenter.getTAdapterItems().addLast(new TipsDividerViewHolderItem(getBottomTips()));
            mRefreshLayout.setEnableLoadmore(false);
        }
        mRecycleViewAdapter.notifyDataSetChanged();
        // An empty list after a refresh shows the blank view instead of a tip. A non-empty refresh
        // shows a top tip with the number of new items, or the no-data text when that number is 0.
        if (mPresenter.getTAdapterItems().size() == 0 && isRefresh) {
            showBlankView(true);
        } else if (isRefresh) {
            showToastOrTipView(newestNewCount > 0 ?
                    String.format(ResourcesUtil.getString(getActivity(),R.string.news_info_toast_update), newestNewCount) :
                    ResourcesUtil.getString(getActivity(),R.string.news_info_toast_nodata), true);
        }
    }

    /**
     * A top tip becomes an extra row at index 0 of the list. A plain toast uses the overlay
     * TextView instead.
     */
    private void showToastOrTipView(String message, boolean isTopTip) {
        if (isTopTip) {
            mPresenter.getTAdapterItems().addFirst(new TopTipViewHolderItem(message));
            mRecycleViewAdapter.notifyItemRangeInserted(0,1);
            // A single runnable is reused. Cancelling its pending run before posting again means
            // only the newest tip's timer is left, so two quick refreshes do not remove rows too
            // early.
            if (mTopTipRunnable == null) {
                mTopTipRunnable = new TopTipRunnable(mRecycleViewAdapter);
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTopTipRunnable);
                }
            }

            if (mHandler != null) {
                mHandler.postDelayed(mTopTipRunnable, TIP_DELAY_TIME);
            }
        } else {
            showToastView(message);
        }
    }

    private void showToastView(String message) {
        // The text is always replaced. If the toast is already showing, the method returns early,
        // so the new text shares the fade timer that is already running.
        mToastView.setText(message);
        if (mToastView.getVisibility() == View.VISIBLE) {
            return;
        }
        mToastView.setVisibility(View.VISIBLE);
        if (mToastRunnable == null) {
            mToastRunnable = new ToastRunnable(mToastView);
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacks(mToastRunnable);
            }
        }

        if (mHandler != null) {
            mHandler.postDelayed(mToastRunnable, TIP_DELAY_TIME);
        }
    }

    /**
     * 加载更多回调
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // false asks the presenter for the next page instead of a refresh.
        mPresenter.loadData(mChannelInfo, false);
    }

    /**
     * 刷新回调
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isFirstRefresh is passed before it is cleared, so only the first pull sees true.
        mPresenter.loadData(mChannelInfo, true,isFirstRefresh);
        if (isFirstRefresh) {
            isFirstRefresh = false;
        }
    }

    private void initView(View view) {

        mToastView = (TextView) view.findViewById(R.id.toast_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rrv_news_infos);
        // Must come before any holder is created, because it can switch the static layout ids that
        // holders use.
        initCustomView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);
        // The adapter is built over the presenter's item list. The methods here change that list
        // through the presenter and then notify this adapter.
        mRecycleViewAdapter = new TRecyclerViewAdapter<>(getContext(), viewHolders,mPresenter.getTAdapterItems());
        mRecycleViewAdapter.setNnfFeedsUIOption(feedsUIOption);

        // Captures mExtra as it is at this moment. Setting a new extra later does not reach this
        // listener.
        mRecycleViewAdapter.setItemEventListener(new MItemEventListener(this, mExtra));
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        // Supplies the attach and detach events that drive exposure timing.
        mRecyclerView.addOnChildAttachStateChangeListener(this);

        if (feedsUIOption.showSeperator) {
            // seperatorMargin holds the start and end margins in dp. They are converted to pixels
            // for the decoration.
            int marginStart = UIUtil.dip2px(getContext(),feedsUIOption.seperatorMargin[0]);
            int marginEnd = UIUtil.dip2px(getContext(),feedsUIOption.seperatorMargin[1]);
            // Color.parseColor throws IllegalArgumentException if the configured color string
            // cannot be parsed.
            mRecyclerView.addItemDecoration(new FeedsItemDecoration(marginStart,
                    marginEnd,
                    Color.parseColor(feedsUIOption.seperatorColor),
                    LinearLayoutManager.VERTICAL));
        }
        mRefreshLayout = (NNFSmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        DefaultHeader defaultHeader = new DefaultHeader(getContext());
        defaultHeader.setNNFeedsUIOption(feedsUIOption);
        mRefreshLayout.setRefreshHeader(defaultHeader);
        DefaultFooter defaultFooter = new DefaultFooter(getContext());
        defaultFooter.setFeedsUIOption(feedsUIOption);
        mRefreshLayout.setRefreshFooter(defaultFooter);
        mRefreshLayout.setBackgroundColor(Color.parseColor(feedsUIOption.backgroundColor));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        initErrorView(R.drawable.nnf_ic_failed, ResourcesUtil.getString(getActivity(),R.string.news_info_error_retry),feedsUIOption.backgroundColor);
        // Retry hides the error view and starts a refresh-style load for the same channel.
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showErrorView(false);
                mPresenter.loadData(mChannelInfo, true);
            }
        });
        initBlankView(R.drawable.nnf_ic_empty, R.string.news_info_error_empty,feedsUIOption.backgroundColor);
        // Set just before lazyLoadData, so the load runs here when the page was already marked
        // visible before its view existed.
        isInitView = true;
        lazyLoadData();
    }

    /**
     * 从传进来的自定义配置中解析UI和功能的配置
     */
    private void initCustomViewConfigure() {
        // With a null or empty map, the singleton's defaults stay in place. Each key only replaces
        // its option when the value is not null.
        if (null == mNewListCustomOptionMap || mNewListCustomOptionMap.isEmpty()) {
            return;
        }

        if (mNewListCustomOptionMap.containsKey("feedsUIOption")) {
            CustomOption customOption = mNewListCustomOptionMap.get("feedsUIOption");
            if (null != customOption ) {
                feedsUIOption = (NNFFeedsUIOption) customOption;
            }
        }

        if (mNewListCustomOptionMap.containsKey("feedsFuncOption")) {
            CustomOption customOption = mNewListCustomOptionMap.get("feedsFuncOption");
            if (null != customOption ) {
               feedsFuncOption = (NNFFeedsFuncOption) customOption;
            }
        }
    }

    private void initCustomView() {
        mRecyclerView.setBackgroundColor(Color.parseColor(feedsUIOption.backgroundColor));
        // Layout ids are static fields on the holder classes. Choosing image position 1 therefore
        // changes the layout for every later holder of these types in the process, not just for
        // this fragment.
        if (feedsUIOption.imagePostion == 1) {
            NewsInfoHolderOneS.resId = R.layout.nnf_item_news_info_pic_one_s_1;
            NewsInfoHolderVideoS.resId = R.layout.nnf_item_news_info_video_s_1;
        }
    }

    @Override
    public void startAutoRefresh() {
        // Does nothing before initView. Otherwise it scrolls to the top first, so the refresh
        // header is reachable, and then starts the refresh.
        if (null != mRecyclerView && null != mRefreshLayout) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    int max = 1000000;
    int lastX= max;
    int lastY= max;

    /**
     * 条目显示到窗口时记录曝光开始时间, 广告条目首次显示时上报广告曝光
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Each time a row appears, the current time is stored in its WrapNewsInfo. explosureImp
        // later measures display time from this value.
        RecyclerView.ViewHolder viewHolder =  mRecyclerView.getChildViewHolder(view);
        if (null != viewHolder) {
            int adapterPosition = viewHolder.getAdapterPosition();
            // The adapter position can be NO_POSITION (-1) or out of date after the list changes,
            // so it is checked against the list size first.
            if (adapterPosition >= 0 && adapterPosition < mPresenter.getTAdapterItems().size()) {
                TAdapterItem itemTem = (TAdapterItem) mPresenter.getTAdapterItems().get(adapterPosition);
                if (null != itemTem) {
                    Object dataModel = itemTem.getDataModel();
                    if (dataModel instanceof WrapNewsInfo) {
                        WrapNewsInfo wrapNewsInfo = (WrapNewsInfo) dataModel;
                        wrapNewsInfo.explosureTime = System.currentTimeMillis();
                        NNFLogUtil.v(TAG,"曝光统计开始->@channelPos = " + mChannelPos + ", @newsTitle = " +
                                wrapNewsInfo.newsInfo.title);
                        String infoType = (null == wrapNewsInfo.newsInfo ? "" : wrapNewsInfo.newsInfo.infoType);
                        // An ad is reported to its ad SDK the first time it is attached. Because
                        // isExplosured is shared, the detach path will not count this item again.
                        if (wrapNewsInfo.isExplosured == false && "ad".equals(infoType) == true) {
                            NNFAdCell adCell = wrapNewsInfo.newsInfo.ad;
                            if (null != adCell) {
                                adCell.adInfo.reportExposure(view);
                                //上报广告曝光信息
                                NNFLogUtil.v(TAG,String.format("广告被曝光->@producer = %s , @title = %s",adCell.adInfo.producer,adCell.adInfo.title));
                            }
                            wrapNewsInfo.isExplosured = true;
                        }
                    }

                }

            }
        }
    }



    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // When a row leaves the window, its display time is checked and may be reported.
        RecyclerView.ViewHolder viewHolder =  mRecyclerView.getChildViewHolder(view);
        if (null != viewHolder) {
            int adapterPosition = viewHolder.getAdapterPosition();
            explosureImp(adapterPosition);
        }
    }

    /**
     * Reports a news exposure once per item, and only if the item stayed on screen for at least
     * 500 ms since its last attach. For example, attached at 1000 ms and checked at 1300 ms gives
     * 300, so nothing is reported, and the next attach restarts the timer. isAdded() stops
     * reporting when the fragment has no context.
     */
    public void explosureImp(int adapterPosition) {
        int adapterItemSize = mPresenter.getTAdapterItems().size();
        if (adapterPosition < 0 || adapterPosition >= adapterItemSize) {
            return;
        }
        TAdapterItem itemTem = (TAdapterItem) mPresenter.getTAdapterItems().get(adapterPosition);
        if (null != itemTem) {
            Object dataModel = itemTem.getDataModel();
            if (dataModel instanceof WrapNewsInfo) {
                WrapNewsInfo wrapNewsInfo = (WrapNewsInfo) dataModel;
                long dur = System.currentTimeMillis() - wrapNewsInfo.explosureTime;
                if (isAdded() && (false == wrapNewsInfo.isExplosured) && dur >= 500) {
                    //不管是不是广告项都需要曝光上报
                    NNFTracker.getInstance(getContext()).trackNewsExposure(wrapNewsInfo.newsInfo);
                    wrapNewsInfo.isExplosured = true;
                    NNFLogUtil.v(TAG,"曝光统计结束->@channelPos = " + mChannelPos + ", @newsTitle = " +
                            wrapNewsInfo.newsInfo.title);
                }

            }

        }

    }

    /**
     * Checks every row that is visible right now without waiting for it to detach, for example
     * when the page is switched away. With no visible rows, both positions are -1, and
     * explosureImp(-1) returns at once.
     */
    public void calExplosure() {
        if (null == mRecyclerView) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int lastItemPosition = llm.findLastVisibleItemPosition();
            int firstItemPosition = llm.findFirstVisibleItemPosition();

            NNFLogUtil.v(TAG,"统计新闻列表当前屏的曝光->@channelPos = " + mChannelPos + ", @firstItemPosition = " + firstItemPosition +
            ", @lastItemPosition = " + lastItemPosition);
            for (int i = firstItemPosition; i <= lastItemPosition; i ++) {
                explosureImp(i);
            }

        }
    }




    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 只有当View的视图初始化和对用户可见的状态同时为True的时候,
     * 才执行第一次数据加载.
     */
    private void lazyLoadData() {
        // Only logs the current state of the three flags.
        if (isFirstLoad){
            NNFLogUtil.v(TAG,"第一次加载 @isInitView = "  + isInitView + ", @isVisible = " + isVisible
                    + ", @ChannelPos = " + mChannelPos);
        }else{
            NNFLogUtil.v(TAG,"不是第一次加载" + "@isInitView = "  + isInitView + ", @isVisible = " + isVisible
                    + ", @ChannelPos = " + mChannelPos);
        }
        // Runs the first load at most once, from the cache, and only when the view exists and the
        // page is visible. Later data arrives through refresh and load-more.
        if(isFirstLoad && isVisible && isInitView){
            NNFLogUtil.v(TAG,"完成数据第一次加载");
            isFirstLoad = false;
            mPresenter.loadCache(mChannelInfo);
        }else{
            NNFLogUtil.v(TAG,"不加载" + "@ChannelPos = " + mChannelPos);
        }
    }

    @Override
    public int getChannelPosition() {
        return mChannelPos;
    }

    @Override
    public NNFChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    /**
     * A network error can show as a top-tip row or as the overlay toast, depending on isTopTip.
     */
    @Override
    public void toastErrorMessage(boolean isTopTip) {
        showToastOrTipView(ResourcesUtil.getString(getActivity(),R.string.network_error), isTopTip);
    }

    @Override
    public void toastNoRecommendMessage(boolean isTopTip) {
        showToastOrTipView(ResourcesUtil.getString(getActivity(),R.string.news_info_toast_nodata), isTopTip);
    }

    @Override
    public void showInvalidMessage()  {
        // mBlankView may not exist yet, so the hint is only set when it does. The blank view is
        // shown either way.
        String message = ResourcesUtil.getString(getActivity(),R.string.news_info_toast_invalid_channel);
        if (null != mBlankView) {
            mBlankView.setBlankHint(message);
        }
        showBlankView(true);
    }

    /**
     * 页面切换时通知Presenter
     */
    public void onPageChange() {
        NNFLogUtil.v(TAG,"onPageChange->@currPage = " + mChannelPos);
        if (null != mPresenter) {
            mPresenter.onPageChange();
        }
    }

    public void onAutoRefreshEvent() {
        startAutoRefresh();
    }

    /**
     * 新闻点击的回调
     */
    public void onFeedsCallbackEvent(NNFNewsInfo newsInfo, Object extra) {
        if (null != mOnFeedsCallback) {
            mOnFeedsCallback.onNewsClick(getContext(), newsInfo, extra);
        }
    }

    /**
     * 记录是否对用户可见, 可见时尝试加载数据
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can arrive before onCreateView. In that case isInitView is still false, and the
        // load is left to initView.
        NNFLogUtil.v(TAG,"@isVisibleToUser = " + isVisibleToUser + "@ChannelPos = " + mChannelPos);
        if(isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // Dropping all pending messages stops tip and toast runnables from running after
        // destruction. Setting the Handler to null makes the later null-guarded posts skip
        // scheduling.
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

}
