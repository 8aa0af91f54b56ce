package com.drabetro.cloud.fragments;

/**
 * 卡片模板(4)的频道容器
 */
public class CardNewsContainers extends NewsContainers {
}
