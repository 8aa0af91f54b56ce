/*
 * Reads text aloud in a started service that is controlled entirely through EventBus.
 * onStartCommand stores the text and item from the intent in static fields, sends a play request
 * through the same onVoiceReadAction handler that outside action events reach, and posts the item
 * so a reading UI can be shown. onVoiceReadAction drives the VoiceReader and posts each resulting
 * state as an EBVoiceReadActionEntity, while any video status event becomes a pause. Registration
 * happens in onCreate, before the first start command, and onDestroy unregisters before releasing
 * the reader.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.VoiceReader;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.common.EBVoiceReadActionEntity;

import de.greenrobot.event.EventBus;

public class VoiceReadService extends Service {
    private VoiceReader voiceReader;
    public static boolean isReading = false;
    public static NewItem currentItem;
    public static String readContent;

    @Override
    public void onCreate() {
        super.onCreate();
        initVoiceReader();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Each start command replaces the text and item, so a second start reads the new
            // content from the beginning.
            readContent = intent.getStringExtra("content");
            currentItem = (NewItem) intent.getSerializableExtra("newItem");
            //播放音频
            onVoiceReadAction(new EBAudioVoiceActionEntity(1, 102));
            //显示语音播报UI
            EventBus.getDefault().post(new EBAudioVoiceVisiEntity(2, currentItem));
        }
        // The base start mode is returned; a restart by the system can deliver a null intent,
        // which the check above skips without playing anything.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initVoiceReader() {
        voiceReader = new VoiceReader(this);
        EventBus.getDefault().register(this, "onVoiceReadAction", EBAudioVoiceActionEntity.class);
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", EBVideoPlayStatusEntity.class);
    }

    public void onVoiceReadAction(EBAudioVoiceActionEntity event) {
        // Only events of type 102 are acted on; other events of the same class are ignored.
        if (event.type != 102)
            return;
        switch (event.action) {
            // Action 1 unconditionally stops, reloads readContent and starts, so any current
            // reading ends before the new content is set.
            case 1:
                //播放
                voiceReader.stop();
                voiceReader.setContent(readContent);
                voiceReader.start();
                EventBus.getDefault().post(new EBVoiceReadActionEntity(1, 102));
                isReading = true;
                break;
            case 2:
                //播放或暂停
                if (voiceReader.isStarted()) {
                    if (voiceReader.isCompleted()) {
                        voiceReader.stop();
                        voiceReader.setContent(readContent);
                        voiceReader.start();
                        EventBus.getDefault().post(new EBVoiceReadActionEntity(1, 102));
                        isReading = true;
                        break;
                    }
                    if (voiceReader.isSpeaking()) {
                        voiceReader.pause();
                        EventBus.getDefault().post(new EBVoiceReadActionEntity(2, 102));
                    } else {
                        voiceReader.resume();
                        EventBus.getDefault().post(new EBVoiceReadActionEntity(1, 102));
                    }
                    // isReading copies the reader's speaking state after the toggle, so it shows
                    // the actual outcome rather than the request.
                    isReading = voiceReader.isSpeaking();
                } else {
                    voiceReader.stop();
                    voiceReader.setContent(readContent);
                    voiceReader.start();
                    EventBus.getDefault().post(new EBVoiceReadActionEntity(1, 102));
                    isReading = true;
                }
                break;
            case 3:
                //暂停
                if (voiceReader.isStarted()) {
                    if (voiceReader.isSpeaking()) {
                        voiceReader.pause();
                        EventBus.getDefault().post(new EBVoiceReadActionEntity(2, 102));
                    }
                }
                isReading = false;
                break;
            case 4:
                //关闭
                //关闭服务
                stopSelf();
                //隐藏播报button
                EventBus.getDefault().post(new EBAudioVoiceVisiEntity(1));
                EventBus.getDefault().post(new EBVoiceReadActionEntity(3, 102));
                isReading = false;
                break;
        }
    }

    /**
     * 收到视频播放信息时 暂停语音播报
     *
     * @param event 视频播放信息
     */
    public void onVoiceReadStateChanged(EBVideoPlayStatusEntity event) {
        // Every video status event pauses reading, whatever it carries, by reusing action 3 of the
        // handler.
        onVoiceReadAction(new EBAudioVoiceActionEntity(3, 102));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before release means no late event can reach a released reader.
        EventBus.getDefault().unregister(this);
        voiceReader.release();
        isReading = false;
        currentItem = null;
    }
}
