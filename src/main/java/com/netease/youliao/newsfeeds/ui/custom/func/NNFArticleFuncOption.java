package com.netease.youliao.newsfeeds.ui.custom.func;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * Share platforms offered on the article page (0 WeChat session, 1 WeChat timeline) and whether
 * related news show.
 */
public class NNFArticleFuncOption extends CustomOption {
    public int[] platforms = {0, 1};
    public boolean showRelated = true;
}
