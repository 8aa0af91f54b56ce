/*
 * Event object carrying one int code that names the audio service action.
 */
package com.drabetro.cloud.entities;

/**
 * EventBus 事件：音频播放服务的操作，取值见 AudioPlayerType
 */
public class EBAudioServiceEntity {
    public int type;

    public EBAudioServiceEntity(int type) {
        this.type = type;
    }
}
