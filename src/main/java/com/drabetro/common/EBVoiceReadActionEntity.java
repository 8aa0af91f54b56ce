package com.drabetro.common;

/**
 * EventBus 事件：播报状态已改变。state 1 播放中，2 已暂停，3 已关闭；type 101 音频，102 语音播报
 */
public class EBVoiceReadActionEntity {
    public int state;
    public int type;

    public EBVoiceReadActionEntity(int state, int type) {
        this.state = state;
        this.type = type;
    }
}
