package com.drabetro.common;

/**
 * 视频开始播放时发出(带上发出的页面)，语音播报随之暂停
 */
public class EBVideoPlayStatusEntity {
    public Object source;

    public EBVideoPlayStatusEntity(Object source) {
        this.source = source;
    }
}
