package com.drabetro.cloud.entities;

/**
 * 音频/语音播报控制：action 1 重新开始 2 播放暂停切换 3 暂停 4 关闭；type 101 音频 102 语音播报
 */
public class EBAudioVoiceActionEntity {
    public int action;
    public int type;

    public EBAudioVoiceActionEntity(int action, int type) {
        this.action = action;
        this.type = type;
    }
}
