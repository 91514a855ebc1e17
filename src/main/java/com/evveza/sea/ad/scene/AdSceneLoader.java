/*
 * Two static loaders ask AdApi for ad settings by book id and pass the replies into shared
 * singletons. loadCpcConfig empties TouchStrategyManager and then refills it from the AdConfig
 * reply, so the strategy tables stay empty until that reply arrives. loadSceneAd stores the
 * reading config in RewardCache, updates the global AdState.slideEnabled flag and then hands the
 * config to the caller.
 */
package com.evveza.sea.ad.scene;

import adconfig.AdConfig;
import app.config.model.VideoAdConfig;
import com.evveza.common.YYLog;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.sea.ad.AdLoadCallback;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.reader.controller.RewardCache;
import com.evveza.sea.ad.touch.TouchStrategyManager;
import ad.reader.prefs.AdState;
import scenebase.BaseSceneLoader;

public class AdSceneLoader extends BaseSceneLoader {

    public static void loadCpcConfig(int bookId) {
        // The reset runs before the request is sent, so a failed request leaves empty tables and
        // type -1 rather than the previous values.
        TouchStrategyManager.getInstance().reset();
        YYLog.logD("loadCpcConfig", "start load:");
        AdApi.fetchPlaceValueList(bookId, new NewApiListener<AdConfig>() {
            @Override
            public void onSuccess(AdConfig config) {
                TouchStrategyManager.getInstance().applyConfig(config);
            }

            @Override
            public void onFailure(int code, String message) {
                YYLog.logD("loadCpcConfig", "code:" + code + " message:" + message);
            }
        });
    }

    public static void loadSceneAd(int bookId, AdLoadCallback callback) {
        AdApi.fetchReadInit(bookId, new NewApiListener<VideoAdConfig>() {
            @Override
            public void onSuccess(VideoAdConfig config) {
                // The callback fires only for a non-null success, and onFailure below does
                // nothing, so callers get no signal on either path.
                if (config == null) return;
                RewardCache.getInstance().setConfig(config);
                if (config.pdfcConfig != null) {
                    // Only slideSwitch 2 turns sliding on, and any other value such as 0 or 1
                    // turns it off. When pdfcConfig is null the flag keeps its previous value.
                    AdState.slideEnabled = config.pdfcConfig.slideSwitch == 2;
                }
                callback.onAdLoaded(config);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
