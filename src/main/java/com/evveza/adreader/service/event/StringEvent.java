/*
 * Mutable holder for one text string, which may be null because nothing checks it.
 */
package com.evveza.adreader.service.event;

public class StringEvent {
    private String text;

    public StringEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
