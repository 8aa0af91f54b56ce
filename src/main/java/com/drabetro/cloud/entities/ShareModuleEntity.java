/*
 * Describes one share option. The int type picks a drawable and a string resource id in the
 * constructor, and isCollected is a public flag that the constructor leaves false.
 */
package com.drabetro.cloud.entities;

import com.wondertek.cj_yun.R;

/**
 * 分享模块的Entity
 */
public class ShareModuleEntity {
    public static final int WECHAT = 1;
    public static final int FRIEND_CIRCLE = 2;
    public static final int WEIBO = 3;
    public static final int QQ = 4;
    public static final int QZONE = 5;
    public static final int LINK = 6;
    public static final int COLLECT = 7;

    public int drawableId;
    public int type;
    public int textId;
    public boolean isCollected;

    public ShareModuleEntity(int type) {
        this.type = type;
        // Each known type gets its own icon and label, so new ShareModuleEntity(QQ) gets five_qq
        // and qq. COLLECT and any unknown value share the bordered circle shape.
        switch (type) {
            case WECHAT:
                drawableId = R.drawable.five_wechat;
                textId = R.string.wechat;
                break;
            case FRIEND_CIRCLE:
                drawableId = R.drawable.five_friend_circle;
                textId = R.string.friend_circle;
                break;
            case WEIBO:
                drawableId = R.drawable.five_weibo;
                textId = R.string.weibo;
                break;
            case QQ:
                drawableId = R.drawable.five_qq;
                textId = R.string.qq;
                break;
            case QZONE:
                drawableId = R.drawable.five_qq_zone;
                textId = R.string.qzone;
                break;
            case LINK:
                drawableId = R.drawable.five_link;
                textId = R.string.copy_link;
                break;
            case COLLECT:
                drawableId = R.drawable.shape_share_circle_border;
                textId = R.string.collect;
                break;
            // Unknown types set no label, so textId stays 0, which Android never assigns to a
            // resource.
            default:
                drawableId = R.drawable.shape_share_circle_border;
                break;
        }
    }
}
