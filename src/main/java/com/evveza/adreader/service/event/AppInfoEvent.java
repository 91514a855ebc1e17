/*
 * Carries an ad app-info object together with an integer type tag. EventType holds the two tag
 * values.
 */
package com.evveza.adreader.service.event;

import com.evveza.sea.ad.base.response.app.YYAdAppInfo;

public class AppInfoEvent {

    public YYAdAppInfo appInfo;
    public int type;


    public AppInfoEvent(int type, YYAdAppInfo appInfo) {
        this.appInfo = appInfo;
        this.type = type;
    }

    public interface EventType {
        int ONE = 1;
        int TWO = 2;
    }
}
