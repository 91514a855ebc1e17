/*
 * Ad report payload that extends Base with public fields for the user, app version, interaction id
 * and ads.
 */
package com.evveza.adreader.bean.bi.base;

import app.ad.core.AdInfo;

import java.util.List;

/**
 * @Description 广告上报基类
 */
public class AdBase extends Base {
    public String userId;           //用户id
    public String appVersion;       //app版本号
    public String transId;          //广告交互id
    public List<AdInfo> list;
}
