package com.drabetro.cloud.entities;

/**
 * 音频控制条显示：status 1 隐藏 2 显示 3 播放中 4 暂停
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
