package com.evveza.common.util;

/**
 * Held by a media view that took audio focus; releaseFocus gives it back.
 */
public interface AudioFocusListener {
    void releaseFocus();
}
