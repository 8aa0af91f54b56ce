package com.netease.youliao.newsfeeds.ui.libraries.refresh.constant;

/**
 * How a header or footer moves while pulled; Translate moves it with the content.
 */
public enum SpinnerStyle {
    Translate
}
