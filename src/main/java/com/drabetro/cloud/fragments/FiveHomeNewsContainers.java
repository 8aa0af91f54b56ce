package com.drabetro.cloud.fragments;

/**
 * 首页第一个栏目(menuid 1)的频道容器
 */
public class FiveHomeNewsContainers extends FiveNewsContainers {
}
