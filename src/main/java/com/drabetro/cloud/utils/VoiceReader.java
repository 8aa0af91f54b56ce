package com.drabetro.cloud.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * 语音播报：系统 TextToSpeech 按句朗读正文；暂停记下读到的句子，继续从该句读起
 */
public class VoiceReader {
    private TextToSpeech tts;
    private String[] sentences = new String[0];
    private int index;
    private boolean started;
    private boolean speaking;
    private boolean completed;

    public VoiceReader(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), null);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                index = Integer.parseInt(utteranceId) + 1;
                if (index >= sentences.length) {
                    speaking = false;
                    completed = true;
                }
            }

            @Override
            public void onError(String utteranceId) {
                speaking = false;
            }
        });
    }

    public void setContent(String content) {
        sentences = content == null ? new String[0] : content.split("(?<=[。！？!?\\n])");
        index = 0;
        completed = false;
    }

    public void start() {
        started = true;
        completed = false;
        speakFrom(index);
    }

    public void pause() {
        speaking = false;
        tts.stop();
    }

    public void resume() {
        speakFrom(index);
    }

    public void stop() {
        started = false;
        speaking = false;
        index = 0;
        tts.stop();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void release() {
        tts.stop();
        tts.shutdown();
    }

    private void speakFrom(int from) {
        speaking = from < sentences.length;
        for (int i = from; i < sentences.length; i++) {
            tts.speak(sentences[i], i == from ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
    }
}
