/*
 * Holds one shared set of the six option beans, each starting with its own defaults. getInstance
 * builds that set lazily on the first call that finds mInstance null.
 */
package com.netease.youliao.newsfeeds.ui.custom;

import com.netease.youliao.newsfeeds.ui.custom.func.NNFArticleFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.func.NNFSmallEntranceFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFArticleUIOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFSmallEntranceUIOption;

/**
 * The global UI and function options; NNewsFeedsUI.setCustomConfigure replaces mInstance.
 */
public class NNFCustomConfigure {
    /**
     * Public and static, so whatever is assigned here is what getInstance hands out afterwards.
     */
    public static NNFCustomConfigure mInstance;

    public NNFFeedsUIOption feedsUIOption = new NNFFeedsUIOption();
    public NNFFeedsFuncOption feedsFuncOption = new NNFFeedsFuncOption();
    public NNFArticleUIOption articleUIOption = new NNFArticleUIOption();
    public NNFArticleFuncOption articleFuncOption = new NNFArticleFuncOption();
    public NNFSmallEntranceUIOption smallEntranceUIOption = new NNFSmallEntranceUIOption();
    public NNFSmallEntranceFuncOption smallEntranceFuncOption = new NNFSmallEntranceFuncOption();

    /**
     * A default instance is built only when none is set, so an instance assigned before the first
     * call is kept.
     */
    public static NNFCustomConfigure getInstance() {
        if (mInstance == null) {
            mInstance = new NNFCustomConfigure();
        }
        return mInstance;
    }
}
