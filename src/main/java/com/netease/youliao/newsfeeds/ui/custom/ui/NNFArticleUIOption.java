/*
 * Default looks for the article page: colours are "#RRGGBB" strings, icons are drawable resource
 * ids, and text size and spacing are plain numbers. The navigation title starts null.
 */
package com.netease.youliao.newsfeeds.ui.custom.ui;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * Looks of the article page and its navigation bar; feedsUIOption styles the related news.
 */
public class NNFArticleUIOption extends CustomOption {
    public int navType = 0;
    public String navigationTitle;
    public int navBackImage = R.drawable.nnf_ic_nav_back;
    public int navShareImage = R.drawable.nnf_ic_nav_share;
    public String navigationBackgroundColor = "#FFFFFF";
    public String navTintColor = "#333333";
    public String navBottomLineColor = "#E5E5E5";
    public String titleColor = "#222222";
    public String sourceTextColor = "#999999";
    public String timeTextColor = "#999999";
    public String seperatorColor = "#EEEEEE";
    public String articleTextColor = "#333333";
    public int articleTextSize = 18;
    public float paragraphIndent = 0;
    public float paragraphSpace = 1;
    public float lineSpace = 1.6f;
    public String imagePlaceholderColor = "#F2F2F2";
    public String backgroundColor = "#FFFFFF";
    /**
     * Each article option starts with its own feeds option, separate from the global configure's
     * feedsUIOption.
     */
    public NNFFeedsUIOption feedsUIOption = new NNFFeedsUIOption();
}
