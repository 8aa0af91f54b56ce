/*
 * Builds a string map of share fields from a list item, a loaded article's details, or both. When
 * details are given, they overwrite the title and summary and add the source link, while the
 * item's first thumbnail wins over the details' first image.
 */
package com.netease.youliao.newsfeeds.ui.utils;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The map a host's share callback receives: infoId, infoType, producer, title, summary, image and,
 * once the details are loaded, the source link.
 */
public class NNFShareUtil {

    public static Map<String, String> buildShareInfo(NNFNewsInfo newsInfo) {
        // Without details, no url key is set.
        return buildShareInfo(newsInfo, null);
    }

    public static Map<String, String> buildShareInfo(NNFNewsInfo newsInfo, NNFNewsDetails details) {
        Map<String, String> map = new HashMap<>();
        if (newsInfo != null) {
            map.put("infoId", newsInfo.infoId);
            map.put("infoType", newsInfo.infoType);
            map.put("producer", newsInfo.producer);
            map.put("title", newsInfo.title);
            map.put("summary", newsInfo.summary);
            // imageUrl is left out when the item has no thumbnails.
            if (newsInfo.thumbnails != null && newsInfo.thumbnails.length > 0) {
                map.put("imageUrl", newsInfo.thumbnails[0].url);
            }
        }
        if (details != null) {
            map.put("title", details.title);
            map.put("summary", details.summary);
            map.put("url", details.sourceLink);
            // The details' first image is used only when imageUrl is absent; a key already present
            // with a null value still blocks it.
            if (details.imgs != null && details.imgs.length > 0 && !map.containsKey("imageUrl")) {
                map.put("imageUrl", details.imgs[0].url);
            }
        }
        return map;
    }
}
