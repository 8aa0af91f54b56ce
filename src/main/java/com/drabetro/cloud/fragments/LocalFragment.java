package com.drabetro.cloud.fragments;

/**
 * 本地栏目(arg entity)：模板 4 等非模板 5 的频道页也用模板 5 的本地列表(幻灯片、新闻列表行)
 */
public class LocalFragment extends FiveLocalFragment {
}
