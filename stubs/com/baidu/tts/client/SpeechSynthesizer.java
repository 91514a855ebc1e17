// Stand-in for the Baidu TTS SDK (vendor jar com.baidu.tts_*.jar), which no registry here serves.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A silent speech engine. Utterances queued with speak/batchSpeak are walked one after another on
 * the main looper: onSynthesizeStart, onSynthesizeFinish, onSpeechStart, onSpeechProgressChanged (0),
 * then, after the time the text would take to say at PARAM_SPEED, onSpeechProgressChanged (whole
 * text) and onSpeechFinish.
 * An empty text gives onError. pause holds the walk, resume continues it, stop drops the queue,
 * release also drops the listener and needs initTts again.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    /** Returned by speak/batchSpeak before initTts. */
    public static final int ERROR_NOT_INIT = -1;
    /** SpeechError code for an utterance without text. */
    public static final int ERROR_TEXT_EMPTY = -2;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final ArrayDeque<SpeechSynthesizeBag> queue = new ArrayDeque<>();
    private final Runnable speakNext = this::speakNext;
    private final Runnable finishCurrent = this::finishCurrent;
    private SpeechSynthesizerListener listener;
    private boolean initialized;
    private boolean paused;
    private SpeechSynthesizeBag current;
    private boolean currentSpeaking;
    private long finishAt;
    private long remaining;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public synchronized void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode ttsMode) {
        initialized = true;
        return 0;
    }

    public int speak(String text, String utteranceId) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId(utteranceId);
        return enqueue(Collections.singletonList(bag));
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        return enqueue(bags);
    }

    private synchronized int enqueue(List<SpeechSynthesizeBag> bags) {
        if (!initialized) {
            return ERROR_NOT_INIT;
        }
        queue.addAll(bags);
        handler.post(speakNext);
        return 0;
    }

    public synchronized int pause() {
        if (!paused) {
            paused = true;
            if (currentSpeaking) {
                remaining = Math.max(0, finishAt - SystemClock.uptimeMillis());
                handler.removeCallbacks(finishCurrent);
            }
        }
        return 0;
    }

    public synchronized int resume() {
        if (paused) {
            paused = false;
            if (currentSpeaking) {
                finishAt = SystemClock.uptimeMillis() + remaining;
                handler.postDelayed(finishCurrent, remaining);
            } else {
                handler.post(speakNext);
            }
        }
        return 0;
    }

    public synchronized int stop() {
        queue.clear();
        current = null;
        currentSpeaking = false;
        paused = false;
        handler.removeCallbacks(speakNext);
        handler.removeCallbacks(finishCurrent);
        return 0;
    }

    public synchronized int release() {
        stop();
        listener = null;
        initialized = false;
        params.clear();
        return 0;
    }

    /** Time the text would take to say: 200 ms a character at the default speed 5 (range 0-15). */
    private synchronized long durationOf(String text) {
        int speed = 5;
        try {
            speed = Integer.parseInt(params.get(PARAM_SPEED));
        } catch (NumberFormatException ignored) {
        }
        return (long) text.length() * 1200 / (Math.max(0, Math.min(15, speed)) + 1);
    }

    private void speakNext() {
        SpeechSynthesizeBag bag;
        SpeechSynthesizerListener l;
        synchronized (this) {
            if (paused || current != null || queue.isEmpty()) {
                return;
            }
            bag = queue.poll();
            current = bag;
            l = listener;
        }
        String id = bag.getUtteranceId();
        String text = bag.getText();
        if (TextUtils.isEmpty(text)) {
            synchronized (this) {
                current = null;
            }
            if (l != null) {
                l.onError(id, new SpeechError(ERROR_TEXT_EMPTY, "text is empty"));
            }
            handler.post(speakNext);
            return;
        }
        if (l != null) {
            l.onSynthesizeStart(id);
            l.onSynthesizeFinish(id);
        }
        synchronized (this) {
            if (current != bag) {
                return;
            }
        }
        if (l != null) {
            l.onSpeechStart(id);
            l.onSpeechProgressChanged(id, 0);
        }
        synchronized (this) {
            if (current != bag) {
                return;
            }
            currentSpeaking = true;
            remaining = durationOf(text);
            if (!paused) {
                finishAt = SystemClock.uptimeMillis() + remaining;
                handler.postDelayed(finishCurrent, remaining);
            }
        }
    }

    private void finishCurrent() {
        SpeechSynthesizeBag bag;
        SpeechSynthesizerListener l;
        synchronized (this) {
            bag = current;
            l = listener;
            if (bag == null || paused) {
                return;
            }
        }
        if (l != null) {
            l.onSpeechProgressChanged(bag.getUtteranceId(), bag.getText().length());
        }
        synchronized (this) {
            if (current != bag) {
                return;
            }
            current = null;
            currentSpeaking = false;
        }
        if (l != null) {
            l.onSpeechFinish(bag.getUtteranceId());
        }
        handler.post(speakNext);
    }
}
