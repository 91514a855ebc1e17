package com.evveza.adreader.bean.ad;

public class AdContent {
    private int time;
    public int showDislike;

    public int getTime() {
        return time;
    }
}
