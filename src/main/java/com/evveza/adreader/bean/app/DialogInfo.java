package com.evveza.adreader.bean.app;

public class DialogInfo {
    public static class DialogListBean {
    }
}
