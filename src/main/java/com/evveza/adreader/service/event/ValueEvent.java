/*
 * Mutable carrier for a single int value, set at construction and replaceable later.
 */
package com.evveza.adreader.service.event;

public class ValueEvent {
    private int value;

    public ValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
