/*
 * Gson maps three chapter-count settings into package-private fields. The getters expose them
 * under shorter names; for example, getChapterEndNum returns the value of
 * siteChapterEndChapterNum. Any missing key reads as 0.
 */
package com.evveza.sea.ad.bean.read;

import com.google.gson.annotations.SerializedName;

public class SiteAdConfig {

    //广告间隔章节结束章节数
    @SerializedName("siteChapterEndChapterNum")
    int siteChapterEndNum;
    //悬浮广告间隔章节数
    @SerializedName("siteBannerEndChapterNum")
    int siteBannerEndNum;
    //章后广告间隔章节数
    @SerializedName("siteChapterChapterNum")
    int siteChapterNum;


    public int getBannerEndNum() {
        return siteBannerEndNum;
    }

    public int getChapterNum() {
        return siteChapterNum;
    }

    public int getChapterEndNum() {
        return siteChapterEndNum;
    }
}
