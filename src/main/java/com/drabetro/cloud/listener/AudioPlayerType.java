package com.drabetro.cloud.listener;

/**
 * 音频播放服务的操作类型
 */
public class AudioPlayerType {
    /** 释放播放器 */
    public static final int SERVICE_RELEASE = 1;
}
