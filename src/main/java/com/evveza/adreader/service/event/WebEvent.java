/*
 * Carries an event name in a public field. The two constants are the names defined here, but any
 * string may be passed.
 */
package com.evveza.adreader.service.event;

/**
 * web 事件
 *
 */

public class WebEvent {

    public static final String RELOAD_WEBVIEW_EVENT = "event_reload_webview";
    public static final String FINISH_EVENT = "event_finish";

    public String name;

    public WebEvent(String name) {
        this.name = name;
    }

}
