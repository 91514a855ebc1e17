/*
 * Wraps one JSEvent constant. Each constant carries a fixed string returned by getName, so
 * receivers can switch on the enum value or pass the string on.
 */
package com.evveza.adreader.service.event;

public class JSMessageEvent {

    public enum JSEvent{
            UPDATE_NIGHT_MODE("js_update_night_event");

            private String name;
            JSEvent(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }

    private JSEvent event;

    public JSMessageEvent(JSEvent event) {
        this.event = event;
    }

    public JSEvent getEvent() {
        return event;
    }
}
