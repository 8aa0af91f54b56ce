package com.drabetro.cloud.entities;

/**
 * EventBus 事件：音频/语音播报操作。action 1 重新播放，2 播放或暂停，3 暂停，4 关闭；type 101 音频，102 语音播报
 */
public class EBAudioVoiceActionEntity {
    public int action;
    public int type;

    public EBAudioVoiceActionEntity(int action, int type) {
        this.action = action;
        this.type = type;
    }
}
