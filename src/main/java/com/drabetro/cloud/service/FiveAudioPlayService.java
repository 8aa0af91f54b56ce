package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabetro.cloud.entities.NewItem;

/**
 * 音频新闻播放服务：当前播放的条目与是否在播
 */
public class FiveAudioPlayService extends Service {
    public static NewItem currentItem;
    public static boolean isPlaying;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
