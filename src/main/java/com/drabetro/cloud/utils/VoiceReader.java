/*
 * Reads text aloud with the system TextToSpeech engine, one sentence at a time. setContent splits
 * the text, start begins at the first sentence, and each finished utterance moves on to the next
 * on the main thread until all are read. A request made before the engine is ready is remembered
 * and carried out in onInit. pause stops the engine but keeps the index, so resume repeats the
 * current sentence from its start.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用系统 TextToSpeech 朗读一段文字。文字按句切开逐句朗读，暂停后从当前这句接着读
 */
public class VoiceReader implements TextToSpeech.OnInitListener {
    private final TextToSpeech tts;
    /**
     * Progress callbacks are posted to this main-thread handler, so index and the flags are
     * changed on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> sentences = new ArrayList<>();
    private boolean ready;
    /**
     * Set when reading was requested before onInit; onInit then starts reading.
     */
    private boolean waitingForEngine;
    private boolean started;
    private boolean speaking;
    private boolean completed;
    /**
     * Sentence being read; it is also the utterance id, so a finished callback can be matched to
     * it.
     */
    private int index;

    public VoiceReader(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(final String utteranceId) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Moves on only while speaking and only for the current index. After stop
                        // resets index to 0, a late "done" for sentence 2 does not match and is
                        // ignored.
                        if (speaking && String.valueOf(index).equals(utteranceId)) {
                            index++;
                            speakCurrent();
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                // An error counts as done, so a failing sentence is skipped and reading does not
                // halt.
                onDone(utteranceId);
            }
        });
    }

    @Override
    public void onInit(int status) {
        // If the engine fails, ready stays false, and speakCurrent only sets waitingForEngine, so
        // nothing is read.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINA);
            if (waitingForEngine) {
                speakCurrent();
            }
        }
    }

    /**
     * Resets index to 0 but leaves the flags unchanged. Null content leaves no sentences, so start
     * completes at once when the engine is ready.
     */
    public void setContent(String content) {
        sentences.clear();
        index = 0;
        if (content == null) {
            return;
        }
        // Splits after each Chinese or ASCII full stop, exclamation mark, question mark, semicolon
        // or newline. The lookbehind keeps each mark with its sentence, so "你好。再见！" gives "你好。"
        // and "再见！". Blank pieces are dropped.
        for (String sentence : content.split("(?<=[。！？；!?;\\n])")) {
            if (sentence.trim().length() > 0) {
                sentences.add(sentence);
            }
        }
    }

    public void start() {
        started = true;
        speaking = true;
        completed = false;
        index = 0;
        speakCurrent();
    }

    private void speakCurrent() {
        if (!ready) {
            waitingForEngine = true;
            return;
        }
        waitingForEngine = false;
        // Past the last sentence reading is complete; empty content ends here at once.
        if (index >= sentences.size()) {
            speaking = false;
            completed = true;
            return;
        }
        // QUEUE_FLUSH drops anything still queued, so only one sentence is pending at a time. The
        // index string is the utterance id that onDone checks.
        tts.speak(sentences.get(index), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(index));
    }

    public void pause() {
        speaking = false;
        waitingForEngine = false;
        // index is kept, so resume can continue from this sentence.
        tts.stop();
    }

    public void resume() {
        speaking = true;
        // Restarts the current sentence from its beginning; after completion it only marks reading
        // complete again.
        speakCurrent();
    }

    public void stop() {
        started = false;
        speaking = false;
        completed = false;
        waitingForEngine = false;
        // Goes back to the first sentence; sentences are kept, so start can read them again.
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
        stop();
        // After shutdown the engine cannot speak, so this reader must not be used again.
        tts.shutdown();
    }
}
