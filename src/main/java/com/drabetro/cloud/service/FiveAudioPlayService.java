/*
 * Plays one news item's audio at a time in a service and reports its state over EventBus. Starting
 * the service with an item releases any old player, prepares a new one asynchronously and starts
 * it once prepared. currentItem and isPlaying are static and can be read without binding. Control
 * events arrive through onAudioAction, registered under that name in onCreate, and each handled
 * action is followed by a state event. Destroying the service clears the static state and posts a
 * final event.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;

import de.greenrobot.event.EventBus;

/**
 * 音频新闻播放服务(extra "newItem")：播放条目的 audio_url，控制条显示播放状态；
 * 响应 EBAudioVoiceActionEntity(type 101)：1 重新开始 2 播放暂停切换 3 暂停 4 关闭
 */
public class FiveAudioPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Item being played, or null once the service is destroyed.
     */
    public static NewItem currentItem;
    public static boolean isPlaying;
    private MediaPlayer player;
    /**
     * Set in onPrepared; until then start, pause and seek are skipped.
     */
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this, "onAudioAction", EBAudioVoiceActionEntity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a "newItem" extra, is ignored and current playback goes
        // on.
        NewItem item = intent == null ? null : (NewItem) intent.getSerializableExtra("newItem");
        if (item != null) {
            play(item);
        }
        return START_NOT_STICKY;
    }

    private void play(NewItem item) {
        // Releasing first means a new item stops the old one, so at most one player exists.
        releasePlayer();
        currentItem = item;
        isPlaying = false;
        prepared = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(item.getAudio_url());
            // prepareAsync returns at once; playback starts in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // If the data source cannot be set or preparation fails to start, the whole service
            // stops, and onDestroy then resets the static state.
            stopSelf();
            return;
        }
        // Posted as soon as preparation is queued, before any audio plays.
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(2, item));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        isPlaying = true;
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(3, currentItem));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isPlaying = false;
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(4, currentItem));
    }

    public void onAudioAction(EBAudioVoiceActionEntity event) {
        // Events of another type, or events arriving when there is no player, are ignored.
        if (event.type != 101 || player == null) {
            return;
        }
        // Before preparation only action 4 (close) is honored; restart, toggle and pause are
        // dropped.
        if (!prepared && event.action != 4) {
            return;
        }
        switch (event.action) {
            case 1:
                player.seekTo(0);
                player.start();
                isPlaying = true;
                break;
            case 2:
                if (isPlaying) {
                    player.pause();
                } else {
                    player.start();
                }
                // While playing, action 2 pauses and sets isPlaying to false, so the post below
                // sends 4. Pressing again starts playback and sends 3.
                isPlaying = !isPlaying;
                break;
            case 3:
                player.pause();
                isPlaying = false;
                break;
            case 4:
                stopSelf();
                // Returns without posting; onDestroy sends the final event.
                return;
        }
        // Action values other than 1 to 4 fall through to here and only repost the current state.
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(isPlaying ? 3 : 4, currentItem));
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releasePlayer();
        currentItem = null;
        isPlaying = false;
        // Posted after the static state has been cleared.
        EventBus.getDefault().post(new EBAudioVoiceVisiEntity(1));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
