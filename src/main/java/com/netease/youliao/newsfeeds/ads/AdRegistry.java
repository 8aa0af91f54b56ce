package com.netease.youliao.newsfeeds.ads;

import com.qq.e.ads.nativ.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Native ad instances of the GDT SDK, keyed by the hashCode of the NNFAdInfo they back.
 */
public class AdRegistry {

    public static final Map<Integer, b> nativeAds = new ConcurrentHashMap<>();
}
