package com.evveza.adreader.service.speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives headset and Bluetooth media keys while SpeechService has it registered and passes each
 * key press on as the "keycode_*" broadcast that the service's earphone receiver handles.
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) return;
        String action;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                action = "keycode_play_pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                action = "keycode_next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                action = "keycode_play_pre";
                break;
            default:
                return;
        }
        Intent forward = new Intent(action);
        forward.setPackage(context.getPackageName());
        context.sendBroadcast(forward);
    }
}
