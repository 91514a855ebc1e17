package com.evveza.adreader.bean.app;

public class TtsBtnConfigBean {
    /** 1 shows the listen button, and the VIP listen button. */
    private int ttsBtnStatus;
    private int ttsVipBtnStatus;

    public boolean ttsBtnOpen() {
        return ttsBtnStatus == 1;
    }

    public boolean ttsVipBtnOpen() {
        return ttsVipBtnStatus == 1;
    }

}
