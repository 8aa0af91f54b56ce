package com.drabetro.cloud.activities;

/**
 * 要闻(卡片模板 4，首页标题栏左侧打开)
 */
public class CardImportantNewsActivity extends ImportantNewsActivity {
}
