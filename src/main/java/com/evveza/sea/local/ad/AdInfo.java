/*
 * Holds one local ad's display and tracking fields plus the handler that created it and its
 * config; show and close forward that stored config to the handler.
 */
package com.evveza.sea.local.ad;

import android.app.Activity;

import com.evveza.sea.api.response.EmptyModel;

import java.util.ArrayList;
import java.util.List;

public class AdInfo<Cfg> {

    AdHandler<Cfg> handler;
    /**
     * Stays null until setConfig is called; show and close pass whatever is stored, null included.
     */
    Cfg config;

    public int slotWidth;
    public int slotHeight;
    public int intervalSeconds;
    public List<String> tags;
    public String extra;
    public String reportId;
    public String title;
    public String closeText;
    public String subtitle;
    public String landingUrl;
    public String imageUrl;
    public String rewardText;
    public String buttonText;
    public String failText;
    public int maxShows;
    public int minCount;
    public int retryCount;
    public int priority;
    public int showType;
    public int flags;
    public EmptyModel signData;

    public AdInfo(AdHandler<Cfg> handler) {
        this.handler = handler;
        // tags starts as an empty list, so callers can add to it without a null check.
        this.tags = new ArrayList<>();
    }

    public void show(Activity activity, int slotId, int type) {
        if (handler != null) {
            handler.show(activity, config);
        }
    }

    public void close(int type) {
        if (handler != null) {
            // Closing reports exposure: it calls the handler's onShown, not a separate close hook.
            handler.onShown(config);
        }
    }

    public void setConfig(Cfg config) {
        this.config = config;
    }
}
