package com.netease.youliao.newsfeeds.ui.custom.ui;

import com.netease.youliao.newsfeeds.ui.R;
import com.netease.youliao.newsfeeds.ui.custom.CustomOption;

/**
 * Looks of the feeds screen and its news list. Colours are "#RRGGBB" strings, sizes in sp,
 * margins in dp, ratios height / width.
 */
public class NNFFeedsUIOption extends CustomOption {
    /** 频道栏 */
    public String channelBackgroundColor = "#FFFFFF";
    public String normalTitleColor = "#333333";
    public String selectedTitleColor = "#E53A39";
    public String selectedIndicatorColor = "#E53A39";
    public boolean showBottomLine = true;
    public String bottomLineColor = "#E5E5E5";
    /** 列表 */
    public String backgroundColor = "#FFFFFF";
    public boolean showSeperator = true;
    public String seperatorColor = "#EEEEEE";
    /** start and end margin of the divider */
    public int[] seperatorMargin = {12, 12};
    /** 下拉刷新 */
    public String refreshTextColor = "#999999";
    public String pullingText = "下拉刷新";
    public String releaseToRefreshText = "松开刷新";
    public String loadingText = "正在加载...";
    public String refreshSuccessBackgroundColor = "#DCEBF8";
    public String refreshSuccessTextColor = "#4A90E2";
    public int lastReadBackgroundDrawable = R.drawable.nnf_bg_last_read;
    public String lastReadTextColor = "#4A90E2";
    /** 单元格: margins left, right, top, bottom */
    public int[] cellMargin = {12, 12, 12, 12};
    public String cellBackgroundColor = "#FFFFFF";
    public String cellEnableBackgroundColor = "#F2F2F2";
    public float cellTitleSize = 17;
    public boolean cellTitleBold = false;
    public String cellTitleColor = "#222222";
    public String cellTitleReadColor = "#999999";
    public float sourceTextSize = 12;
    public String sourceTextColor = "#999999";
    /** 0: the small picture to the right of the title, 1: to its left */
    public int imagePostion = 0;
    public float largeImageRatio = 0.5f;
    public float smallImageRatio = 2 / 3f;
    public int trippleImageMargin = 4;
    public int titleImageMargin = 8;
    public int sourceImageMargin = 6;
}
