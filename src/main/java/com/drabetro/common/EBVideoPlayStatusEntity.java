/*
 * Carries one reference, set in the constructor, to the object that posted the event.
 */
package com.drabetro.common;

/**
 * EventBus 事件：有视频开始播放，source 为发出的页面
 */
public class EBVideoPlayStatusEntity {
    public Object source;

    public EBVideoPlayStatusEntity(Object source) {
        this.source = source;
    }
}
