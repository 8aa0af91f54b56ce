package com.netease.youliao.newsfeeds.ui.custom.func;

import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * What the feeds screen does: rows per load, thumbnail mode (0 none, 1 small only, else as each
 * item's imgType says), the channel shown first, whether pages swipe.
 */
public class NNFFeedsFuncOption extends CustomOption {
    public int refreshCount = 10;
    public int thumbMode = 2;
    public String defaultChannelID;
    public boolean slidable = true;
}
