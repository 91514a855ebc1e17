/*
 * Holds one shared set of session values: an activity config, a session key, an active flag and a
 * comma-joined list of shown positions.
 */
package com.evveza.adreader.util.cache;

import android.text.TextUtils;

import ads.config.ActivityConfig;

public class ChannelState {
    private static final ChannelState INSTANCE = new ChannelState();

    public static ChannelState getInstance() {
        return INSTANCE;
    }

    public ActivityConfig sessionInfo;
    public String sessionKey;
    private String shownPositions = "";
    private boolean active = false;

    public String getShownPositions() {
        return shownPositions;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void addShownPosition(String position) {
        if (TextUtils.isEmpty(shownPositions)) {
            shownPositions = position;
        } else {
            // Duplicates are found by substring, so a position already contained in the list, such
            // as 1 after 12, is not added.
            if (shownPositions.contains(position)) {
                return;
            }
            shownPositions = shownPositions + "," + position;
        }
    }
}
