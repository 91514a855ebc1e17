package com.evveza.sea.ad.base;

import com.evveza.sea.ad.base.response.base.AdResponseData;
import com.evveza.sea.ad.base.response.base.render.RenderObj;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.scene.AdSceneLoader;
import com.evveza.sea.ad.touch.FullScreenClickManager;

import ads.render.AdLifecycle;

public class AdStateHandler {
    
    /**
     * Reports sensitivity for every shown ad, but records a click only once the response data is
     * finished; renderObj is not null-checked here.
     */
    public void onAdShown(AdLifecycle adSource) {
        RenderObj renderObj = adSource.getRenderObj();
        AdReporter.reportAdSensitive(renderObj);
        AdResponseData responseData = renderObj.getAdInfo().getResponse();
        if (!responseData.isFinished()) {
            return;
        }
        FullScreenClickManager.getInstance().recordClick(renderObj, responseData.status);
    }

    public void onAdClicked(AdLifecycle adSource) {

    }

    public void onAdSkipped(AdLifecycle adSource) {

    }

    public void onAdRendered(AdLifecycle adSource) {
        RenderObj renderObj = adSource.getRenderObj();
        // 防止空指针
        if (renderObj == null) {
            return;
        }
        AdResponseData responseData = renderObj.getAdInfo().getResponse();
        // 状态为 1 时只记录一次
        if (responseData.status == 1 && !responseData.reported) {
            FullScreenClickManager.getInstance().recordClick(renderObj, responseData.status);
            responseData.reported = true;
        }
        // A status-2 render with no positive cached time triggers a CPC config load.
        if (FullScreenClickManager.getInstance().getCacheTime() <= 0 && responseData.status == 2) {
            AdSceneLoader.loadCpcConfig(0);
        }
    }

    public void onAdClosed(AdLifecycle adSource) {

    }
}
