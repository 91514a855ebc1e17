/*
 * Watches system settings and reports the music-stream volume, converted to a level by
 * volumeProvider, to volumeListener whenever it differs from the last reported level.
 * startObserving reads and reports the level once before registering, so the listener starts with
 * a value; stopObserving unregisters. lastVolume is the only mutable state, written in
 * startObserving and onChange.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final TouchStrategyManager volumeListener;
    private final RankListContract volumeProvider;
    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, RankListContract volumeProvider, TouchStrategyManager volumeListener) {
        super(handler);
        this.context = context;
        // The audio service is looked up once and reused for every read.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeProvider = volumeProvider;
        this.volumeListener = volumeListener;
    }

    private float readCurrentVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return volumeProvider.toVolumeLevel(currentVolume, maxVolume);
    }

    private boolean isVolumeChanged(float currentVolume) {
        // Exact float comparison: any level from toVolumeLevel that differs at all counts as a
        // change.
        return currentVolume != lastVolume;
    }

    private void notifyVolumeChanged() {
        volumeListener.onVolumeChanged(lastVolume);
    }

    public void startObserving() {
        lastVolume = readCurrentVolume();
        notifyVolumeChanged();
        // Passing true makes a change to any entry under Settings.System fire onChange; changes
        // that leave the level the same are dropped in onChange.
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, this);
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = readCurrentVolume();
        if (isVolumeChanged(currentVolume)) {
            // lastVolume is updated before notifying because notifyVolumeChanged reports
            // lastVolume, not the local value.
            lastVolume = currentVolume;
            notifyVolumeChanged();
        }
    }
}
