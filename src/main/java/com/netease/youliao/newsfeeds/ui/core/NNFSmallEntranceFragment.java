/*
 * Shows a compact news entrance that rotates headline titles in a ViewSwitcher and opens news on
 * tap. After the presenter delivers news, refreshData keeps the titles and IDs of up to a
 * configured number of non-ad items, then builds a ViewSwitcherHelper over those titles. Clicks,
 * on the whole row or on a single title, turn the visible positions back into info IDs and pass
 * them to the content callback. The root view is cached through a weak reference and reused across
 * onCreateView calls. Icon, colours and the pressed background come from the small-entrance option
 * objects.
 */
package com.netease.youliao.newsfeeds.ui.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.fragment.NNFChannelContentFragment;
import com.netease.youliao.newsfeeds.ui.base.view.feedsview.ViewSwitcherHelper;
import com.netease.youliao.newsfeeds.ui.core.callbacks.DefaultChannelContentCallback;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFChannelContentCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NNFSmallEntranceFragment extends NNFChannelContentFragment{

    private Context mContext;
    private ViewSwitcher mViewSwitcher;
    private ViewSwitcherHelper mViewSwitcherHelper;
    private ImageView mLogoIV;
    private FrameLayout mContainer;
    private RelativeLayout mRL;
    private View mTopBoder;
    private View mBottomBoder;
    private String mChannelID;

    private List<String> mTitles = new ArrayList<>();
    /**
     * Filled in step with mTitles, so index i in both lists describes the same news item; both are
     * cleared and rebuilt on every successful refreshData.
     */
    private List<String> mNNFNewsInfoIDs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built only the first time, or after the cached view has been garbage
        // collected; otherwise the same view and its loaded state are reused.
        if (mRootViewRef == null || mRootViewRef.get() == null ) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            setRealContentView(R.layout.nnf_small_channel_layout);
            initContentView(view);
            mRootViewRef = new WeakReference<View>(mRootView);
        } else {
            // A reused view may still be attached to its previous container, and Android rejects
            // adding a view that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) mRootViewRef.get().getParent();
            if (parent != null) {
                parent.removeView(mRootViewRef.get());
            }
        }
        return mRootViewRef.get();
    }

    private void initContentView(View view) {
        mRL = (RelativeLayout) view.findViewById(R.id.small_entrance_rl);
        mContainer = (FrameLayout) view.findViewById(R.id.small_entrance_container);
        mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.small_entrance_vs);
        mLogoIV = (ImageView) view.findViewById(R.id.small_entrance_iv);
        mTopBoder = view.findViewById(R.id.boder_top);
        mBottomBoder = view.findViewById(R.id.boder_bottom);
        mRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mViewSwitcherHelper stays null until the first successful refreshData, so taps
                // while loading or after an error do nothing.
                if (mContentCallback != null && mViewSwitcherHelper != null) {
                    mContentCallback.onNewsClick(mContext, mChannelID, constructInfoList(), null);
                }
            }
        });

        initErrorView();
        initLoadingView();
        initCustomView();
        // The first load starts as soon as the views are bound, with true, whereas refresh()
        // passes false.
        mPresenter.refresh(true);
    }

    private void showViewSwitch() {
        // A new helper is built on every successful refresh, and the position click listener below
        // is attached to that new instance each time.
        mViewSwitcherHelper = new ViewSwitcherHelper(mContext, mViewSwitcher, mTitles, mCustomOptionHashMap);
        mViewSwitcherHelper.setOnClickListener(new ViewSwitcherHelper.OnClickListener() {
            @Override
            public void onClick(int postion) {
                if (mContentCallback != null) {
                    // The tapped position is sent first, followed by the other visible item on a
                    // two-item page.
                    mContentCallback.onNewsClick(mContext, mChannelID, constructInfoList(postion), null);
                }
            }
        });
    }

    @Override
    protected void initCustomView() {
        initContainerBg();
        // A countInPage of 1 selects the single icon; any other value selects the multi icon.
        if (mSmallEntranceFuncOption.countInPage == 1) {
            mLogoIV.setImageResource(mSmallEntranceUIOption.singleIconImage);
        } else {
            mLogoIV.setImageResource(mSmallEntranceUIOption.multiIconImage);
        }
        // Color.parseColor throws IllegalArgumentException if an option colour string cannot be
        // parsed.
        mContainer.setBackgroundColor(Color.parseColor(mSmallEntranceUIOption.backgroundColor));
        mTopBoder.setBackgroundColor(Color.parseColor(mSmallEntranceUIOption.borderColor));
        mBottomBoder.setBackgroundColor(Color.parseColor(mSmallEntranceUIOption.borderColor));

    }

    private void initContainerBg() {
        // 设置RL点击效果
        StateListDrawable stateDraable = new StateListDrawable();
        GradientDrawable unPressDrawable = new GradientDrawable();
        unPressDrawable.setColor(Color.parseColor(mSmallEntranceUIOption.backgroundColor));
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(Color.parseColor(mSmallEntranceUIOption.selectBackgroundColor));
        // Order matters: StateListDrawable uses the first state set that matches, so the pressed
        // entry must be added before the fallback entry.
        stateDraable.addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressDrawable);
        stateDraable.addState(new int[]{0}, unPressDrawable);
        mRL.setBackgroundDrawable(stateDraable);
    }

    @Override
    public void refresh() {
        mPresenter.refresh(false);
    }

    @Override
    public void refreshData(NNFNews news) {
        // On empty or missing data the error view is shown, and the previous lists and helper are
        // left untouched.
        if (news == null || news.infos == null || news.infos.length == 0) {
            showError();
            return;
        }
        processData(news.infos);
        showViewSwitch();
    }

    private List<String> constructInfoList() {
        List<String> list = new ArrayList<>();
        // The result follows display order, for example positions 4 and 5 give [id4, id5]; the
        // second position is added only when countInPage is exactly 2.
        addInfoToList(list, mViewSwitcherHelper.getPostion1());
        if (mSmallEntranceFuncOption.countInPage == 2) {
            addInfoToList(list, mViewSwitcherHelper.getPostion2());
        }
        return list;
    }

    /**
     * 当前条目加在第一个
     * @param postion 当前位置
     */
    private List<String> constructInfoList(int postion) {
        List<String> list = new ArrayList<>();
        addInfoToList(list, postion);
        if (mSmallEntranceFuncOption.countInPage == 2) {
            // 双条目的话，把另外的加上
            if (postion == mViewSwitcherHelper.getPostion1()) {
                addInfoToList(list, mViewSwitcherHelper.getPostion2());
            } else {
                addInfoToList(list, mViewSwitcherHelper.getPostion1());
            }
        }
        return list;
    }

    private void addInfoToList(List<String> list, int postion) {
        // Negative or out-of-range positions are skipped silently, so the returned list can be
        // shorter than countInPage, or even empty.
        if (mNNFNewsInfoIDs != null && mNNFNewsInfoIDs.size() > postion && postion >= 0) {
            list.add(mNNFNewsInfoIDs.get(postion));
        }
    }

    private void processData(NNFNewsInfo[] infos) {
        // The cap is applied before ads are removed. For example, with a two-item page,
        // refreshCount 4 and 3 infos of which one is an ad, newsNumber becomes 3 and only 2 titles
        // are kept.
        int newsNumber = newsNumber();
        if (newsNumber > infos.length) {
            newsNumber = infos.length;
        }

        mTitles.clear();
        mNNFNewsInfoIDs.clear();
        for (int i = 0; i < newsNumber; i++) {
            NNFNewsInfo nnfNewsInfo = infos[i];
            if (!"ad".equals(nnfNewsInfo.infoType)) {
                mTitles.add(nnfNewsInfo.title);
                mNNFNewsInfoIDs.add(nnfNewsInfo.infoId);
            }
        }
    }

    private int newsNumber() {
        if (mSmallEntranceFuncOption.countInPage == 1) {
            // Single-item pages accept 1 to 5 and fall back to 3; two-item pages accept 2 to 10
            // and fall back to 6, so refreshCount 0 on a two-item page yields 6.
            if (mSmallEntranceFuncOption.refreshCount < 1 || mSmallEntranceFuncOption.refreshCount > 5) {
                return 3;
            }
            return mSmallEntranceFuncOption.refreshCount;
        } else {
            if (mSmallEntranceFuncOption.refreshCount < 2 || mSmallEntranceFuncOption.refreshCount > 10) {
                return 6;
            }
            return mSmallEntranceFuncOption.refreshCount;
        }
    }

    @Override
    protected ViewGroup getRootView() {
        // Gives the base class the inner container rather than the whole clickable row.
        return mContainer;
    }

    public void setChannelID(String channelID) {
        mChannelID = channelID;
    }

    @Override
    public String getChannelID() {
        return mChannelID;
    }

    static NNFSmallEntranceFragment newInstance(NNFChannelContentCallback NNFContentCallback,
                                      Object extraData, Map<String, Map<String, Object>> customOptionHashMap,
                                      String channelID) {
        NNFSmallEntranceFragment fragment = new NNFSmallEntranceFragment();
        // A null callback is replaced with DefaultChannelContentCallback. All setters run before
        // the fragment is attached, so their values are ready by onCreateView.
        fragment.setContentCallback(NNFContentCallback == null ? new DefaultChannelContentCallback() : NNFContentCallback);
        fragment.setExtraData(extraData);
        fragment.setCustomOptionHashMap(customOptionHashMap);
        fragment.setChannelID(channelID);
        return fragment;
    }
}
