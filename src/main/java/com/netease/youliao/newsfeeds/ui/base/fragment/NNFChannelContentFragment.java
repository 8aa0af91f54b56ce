/*
 * Subclasses supply the error view's root, the channel id and the drawing of the news, while this
 * class wires the presenter, the loading hint and the error view with its reload. The two option
 * fields start as the global configuration and are replaced only by setCustomOptionHashMap, whose
 * parsed copies also go into mCustomOptionHashMap in the form ViewSwitcherHelper reads. Options
 * should be set before initLoadingView or initErrorView, which both read the UI option's
 * background colour.
 */
package com.netease.youliao.newsfeeds.ui.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.base.activity.BaseBlankFragment;
import com.netease.youliao.newsfeeds.ui.core.callbacks.NNFChannelContentCallback;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;
import com.netease.youliao.newsfeeds.ui.custom.NNFCustomConfigure;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFSmallEntranceFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFSmallEntranceUIOption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of a fragment that shows one channel's news in a small space. The presenter loads the
 * channel (getChannelID) and hands the news to refreshData; a failure shows the error view,
 * and a tap on it loads again. Options come from the maps keyed "smallEntranceFuncOption" and
 * "smallEntranceUIOption", else the global ones.
 */
public abstract class NNFChannelContentFragment extends BaseBlankFragment<ChannelContentPresenter> {
    protected NNFChannelContentCallback mContentCallback;
    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected Object mExtraData;
    /**
     * Holds only options parsed from the maps, and it stays empty when none were given;
     * ViewSwitcherHelper then falls back to the global configuration.
     */
    protected HashMap<String, CustomOption> mCustomOptionHashMap = new HashMap<>();
    /**
     * The global option references are read once, when the fragment is built.
     */
    protected NNFSmallEntranceFuncOption mSmallEntranceFuncOption = NNFCustomConfigure.getInstance().smallEntranceFuncOption;
    protected NNFSmallEntranceUIOption mSmallEntranceUIOption = NNFCustomConfigure.getInstance().smallEntranceUIOption;

    public void setContentCallback(NNFChannelContentCallback contentCallback) {
        mContentCallback = contentCallback;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }

    /**
     * A null outer map changes nothing. Each key is handled on its own, so one map can override
     * only the function options or only the UI options.
     */
    public void setCustomOptionHashMap(Map<String, Map<String, Object>> customOptionHashMap) {
        if (customOptionHashMap == null) {
            return;
        }
        Map<String, Object> map = customOptionHashMap.get("smallEntranceFuncOption");
        if (map != null) {
            // The map is turned into JSON with org.json and then parsed by fastjson, so its keys
            // are read as the properties of the option class.
            mSmallEntranceFuncOption = JSON.parseObject(new JSONObject(map).toString(), NNFSmallEntranceFuncOption.class);
            mCustomOptionHashMap.put("smallEntranceFuncOption", mSmallEntranceFuncOption);
        }
        map = customOptionHashMap.get("smallEntranceUIOption");
        if (map != null) {
            mSmallEntranceUIOption = JSON.parseObject(new JSONObject(map).toString(), NNFSmallEntranceUIOption.class);
            mCustomOptionHashMap.put("smallEntranceUIOption", mSmallEntranceUIOption);
        }
    }

    @Override
    protected void initPresenter() {
        // Every subclass gets the same presenter, bound to this fragment.
        mPresenter = new ChannelContentPresenter(this);
    }

    protected void initErrorView() {
        // The container is set before initErrorView, so the error view is added to the subclass's
        // root rather than to mRootView.
        initErrorViewContainer(getRootView());
        // The background comes from the UI option: the per-fragment one if a map supplied it,
        // otherwise the global one.
        initErrorView(R.drawable.nnf_ic_failed, getString(R.string.channel_load_error), mSmallEntranceUIOption.backgroundColor);
        setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view first, then reloads as a first load, with refresh mode 1.
                showErrorView(false);
                mPresenter.refresh(true);
            }
        });
    }

    /**
     * Shows the loading hint until the first answer.
     */
    protected void initLoadingView() {
        initBlankView(R.drawable.nnf_ic_thumbnail_loading, R.string.network_loading, mSmallEntranceUIOption.backgroundColor);
        // Shown at once, and the presenter's success path hides it. A failure shows the error
        // view, which also hides this one through showBlankOrError.
        showBlankView(true);
    }

    public void showError() {
        showErrorView(true);
    }

    protected abstract void initCustomView();

    public abstract void refresh();

    public abstract void refreshData(NNFNews news);

    protected abstract ViewGroup getRootView();

    /**
     * The presenter reads this on every load.
     */
    public abstract String getChannelID();
}
