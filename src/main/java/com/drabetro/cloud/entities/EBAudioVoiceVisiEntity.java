/*
 * Event that tells the broadcast control how to show itself; the one-argument constructor leaves
 * newItem null, so receivers must allow a missing item.
 */
package com.drabetro.cloud.entities;

/**
 * EventBus 事件：播报控件的显示。status 1 隐藏，2 显示，3 显示且播放中，4 显示且已暂停
 */
public class EBAudioVoiceVisiEntity {
    public int status;
    public NewItem newItem;

    public EBAudioVoiceVisiEntity(int status) {
        this.status = status;
    }

    public EBAudioVoiceVisiEntity(int status, NewItem newItem) {
        this.status = status;
        this.newItem = newItem;
    }
}
