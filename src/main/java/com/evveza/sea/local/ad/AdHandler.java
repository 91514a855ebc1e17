/*
 * Defines a local ad kind typed by its config Cfg: createAd yields an AdInfo bound to this
 * handler, which AdInfo later calls for show and onShown.
 */
package com.evveza.sea.local.ad;

import android.app.Activity;

import com.evveza.sea.ad.base.handle.AdRequestInfo;

import app.ad.info.AdRequest2;

public interface AdHandler<Cfg> {
    /**
     * 生成广告对象
     */
    AdInfo<Cfg> createAd(int adPosition);
    AdRequest2 buildRequest(AdRequestInfo requestInfo);

    /**
     * 展示广告
     */
    void show(Activity activity, Cfg config);

    /**
     * 曝光回调
     */
    void onShown(Cfg config);

    /**
     * 获取布局
     */
    int getLayout();

    /**
     * 是否准备就绪
     */
    boolean isReady();

    /**
     * 清理
     */
    void destroy();
}
