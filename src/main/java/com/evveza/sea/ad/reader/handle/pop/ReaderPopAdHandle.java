/*
 * Requests and shows a pop insert ad for a given type, position and scene, one handle per
 * construction rather than a singleton. The constructor prepares a reusable request builder, and
 * each setActivity builds a request from it and asks the pooled manager, passing this handle as
 * receiver. onAdsLoaded bumps a stored counter and posts showFirstAd to a shared handler, which
 * binds the first ad with a ReaderPopAdListener.
 */
package com.evveza.sea.ad.reader.handle.pop;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYHandler;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.pop.CheckInsertAdManager;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.reader.handle.pop.PopAdCallback;
import ad.reader.prefs.AdPrefs;

import java.util.List;

/**
 * 阅读页弹窗广告
 */
public class ReaderPopAdHandle extends AdHandler<InsertResponse,PopAdCallback> {

    public ReaderPopAdHandle(int adType, int adPosition, int adScene) {
        super(adType, adPosition, adScene);
        // The manager is fetched from the registry by adType, so handles with the same type go
        // through the same entry.
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(adType, CheckInsertAdManager.class));

        requestInfoBuilder = new AdRequestInfo.Builder()
                .setType(this.adType)
                .setPosition(this.position)
                .setScene(this.scene)
                .setSourceId(this.adType)
                .setTag("");
    }

    @Override
    public void requestAds(Context context, boolean isCache, boolean isLogEvent) {

    }

    @Override
    public void refreshAds(Context context) {

    }

    @Override
    public void onAdsLoaded(List<InsertResponse> adList) {

        // Counted on load, before the activity check, so it rises even when showFirstAd binds
        // nothing.
        AdPrefs.incrementWelfareInsertAdShowTime();

        YYHandler.getInstance().weakHandler.post(() -> showFirstAd(adList));

    }

    private void showFirstAd(List<InsertResponse> adList){
        // Uses the activity stored by super.setActivity at request time; nothing is bound if it
        // has finished by now.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Assumes a non-empty list.
        InsertResponse firstAd = adList.get(0);
        firstAd.bindActivity(activity,new ReaderPopAdListener(this));
    }

    @Override
    public void onAdError(final int code, final String errorMsg) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setActivity(Activity baseActivity) {
        // Runs before the splash check, so the activity is passed up even when no request is sent.
        super.setActivity(baseActivity);

        if (AdManager.isSplashOpen()){
            return;
        }

        AdRequestInfo requestInfo = requestInfoBuilder.build();

        AdReporter.reportEvent(requestInfo.key,requestInfo.type);

        //应用广告配置
        adManager.applyPendingConfig();
        //执行广告请求
        adManager.requestAd(baseActivity,requestInfo,false, ReaderPopAdHandle.this);

    }
}
