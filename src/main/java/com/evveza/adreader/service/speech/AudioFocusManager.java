package com.evveza.adreader.service.speech;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives up audio focus for the listening service and hands focus changes to its
 * listener. A refused request is reported through the result listener.
 */
public class AudioFocusManager {

    public interface OnHandleResultListener {
        void onHandleResult(String tip);
    }

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private OnHandleResultListener onHandleResultListener;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.onAudioFocusChangeListener = listener;
    }

    public void setOnHandleResultListener(OnHandleResultListener listener) {
        this.onHandleResultListener = listener;
    }

    public void requestFocus() {
        if (audioManager == null || onAudioFocusChangeListener == null) return;
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED && onHandleResultListener != null) {
            onHandleResultListener.onHandleResult("audio focus request failed");
        }
    }

    public void releaseFocus() {
        if (audioManager == null || onAudioFocusChangeListener == null) return;
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }
}
