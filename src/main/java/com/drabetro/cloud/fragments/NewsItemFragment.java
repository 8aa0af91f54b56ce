package com.drabetro.cloud.fragments;

/**
 * 新闻列表栏目(arg entity)：模板 4 等非模板 5 的频道页也用模板 5 的新闻列表(幻灯片、子菜单、混排信息流)
 */
public class NewsItemFragment extends FiveNewsItemFragment {
}
