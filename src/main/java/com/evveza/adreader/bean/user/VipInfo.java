package com.evveza.adreader.bean.user;

import java.util.Date;

public class VipInfo {
    private Date readVipEndTime;
    private Date allVipEndTime;
    private int isBind;
    public int isFirstVip;

    public Date getReadVipEndTime() {
        return readVipEndTime;
    }

    public Date getAllVipEndTime() {
        return allVipEndTime;
    }

    public int getIsBind() {
        return isBind;
    }
}
