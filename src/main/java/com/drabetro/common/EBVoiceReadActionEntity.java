package com.drabetro.common;

/**
 * 播报状态：state 1 播放 2 暂停 3 结束；type 101 音频 102 语音播报
 */
public class EBVoiceReadActionEntity {
    public int state;
    public int type;

    public EBVoiceReadActionEntity(int state, int type) {
        this.state = state;
        this.type = type;
    }
}
