package com.evveza.adreader.bean.app;

public class ShortcutBean {
    public int entryType;
}
