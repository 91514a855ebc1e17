package com.evveza.adreader.bean.read;

public class ChapterEndTaskCfg {
    public static class DataBean {
    }
}
