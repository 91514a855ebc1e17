package com.evveza.adreader.bean.read;

public class ReadTaskExtra {
    private String extra;

    public String getExtra() {
        return extra;
    }
}
