package com.netease.youliao.newsfeeds.ui.custom.func;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * Headlines shown at once (1 or 2) and how many are loaded to rotate through.
 */
public class NNFSmallEntranceFuncOption extends CustomOption {
    public int countInPage = 1;
    public int refreshCount = 3;
}
