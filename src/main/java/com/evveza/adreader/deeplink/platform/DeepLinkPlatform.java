/*
 * Contract shared by the attribution sources: a caller passes configuration with setConfig, starts
 * an asynchronous lookup with startFetch, receives the outcome through the listener, and ends with
 * release. It also holds shared constants and sample data.
 */
package com.evveza.adreader.deeplink.platform;

import deeplink.DeepLinkData;
import deeplink.DeepLinkListener;

public interface DeepLinkPlatform {
    boolean ENABLED = false;
    // 示例归因数据
    String DEFAULT_CAMPAIGN_URL = "utm_source=google&utm_medium=banner&utm_term=top1&utm_content=yycontent&utm_campaign=demoacct181_App_Android_TW%2FHK%2FMO_install_facebook_237563_%5Bcv300fb-yy34-BWFB-1026_1_237563%5D_1012_op_1&anid=admob";
    int MAX_ATTEMPTS = 9;
    /**
     * Read by GoogleReferrerPlatform as its cap on reconnection attempts.
     */
    int RETRY_LIMIT = 3;

    // 示例深链接
    String[] SAMPLE_LINKS = new String[]{"yueyoureader://host:8082/read?_src_=fb&bookInfo=eXVleW91OumcuOaAu%2BWAkui%2Fve%2B8mui0oumYgOWJjeWmu%2BS9oOmrmOaUgOS4jei1tzw7PjAyMzcxNDg8Oz4wPDs%2BYWRwbGluaw%3D%3D&channelId=cv300wq-yy34-BWFB-1044_1_237148&hideSplash=1",
            "yueyoureader://host:8082/read?_src_=fb&bookInfo=eXVleW91OuWGsuWWnOaWsOWomO%2B8mumcjeWwkeWkqeS7t%2BWwj%2BWoh%2BWmuzw7PjAyMzc1NjM8Oz4wPDs%2BYWRwbGluaw%3D%3D&channelId=cv300wq-yy34-BWFB-1026_1_237563&hideSplash=1"
    };

    void setConfig(PlatformSource config);

    // 解析深链接
    DeepLinkData parseLink(String raw);

    // 开始获取深链接
    void startFetch(DeepLinkListener listener);


    // 释放资源
    void release();

}
