package com.drabetro.cloud.activities;

/**
 * 要闻(新闻模板 5，首页标题栏左侧打开)
 */
public class FiveImportNewsActivity extends ImportantNewsActivity {
}
