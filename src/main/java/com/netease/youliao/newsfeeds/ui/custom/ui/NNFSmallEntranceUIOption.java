/*
 * Default colours as "#RRGGBB" strings, and drawable ids for the single and multi icons, which
 * both start as the same drawable.
 */
package com.netease.youliao.newsfeeds.ui.custom.ui;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * Looks of the small entrance.
 */
public class NNFSmallEntranceUIOption extends CustomOption {
    public String backgroundColor = "#FFFFFF";
    public String selectBackgroundColor = "#F2F2F2";
    public String borderColor = "#E5E5E5";
    public int singleIconImage = R.drawable.nnf_ic_entrance_logo;
    public int multiIconImage = R.drawable.nnf_ic_entrance_logo;
}
