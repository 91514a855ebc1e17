package com.evveza.adreader.service.event;

/**
 * The result of a coin exchange made in a web page: the exchange type, the result code and the
 * amount (minutes or count) it gave.
 */
public class ReadTimeEvent {
    private final int type;
    private final int code;
    private final int message;

    public ReadTimeEvent(int type, int code, int message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public int getMessage() {
        return message;
    }
}
