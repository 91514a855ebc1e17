/*
 * Hands out one cached AdHandler per ad type and builds local ads through it. loadAd asks the
 * handler for the request's ad type to create an AdInfo for the ad id and passes that to the
 * callback. For ad id 5002 it first fetches sign-in configuration over the network and attaches it
 * before calling back, so that callback arrives asynchronously. destroyAll calls destroy on every
 * handler cached so far.
 */
package com.evveza.sea.local;

import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.http.base.NewApiResponse;
import com.evveza.common.json.YYType;
import com.evveza.sea.ad.api.AdApiClient;
import com.evveza.sea.ad.bean.sign.SignData;
import com.evveza.sea.local.ad.AdHandler;
import com.evveza.sea.local.ad.AdInfo;
import com.evveza.sea.local.ad.banner.BannerRewardVideoAd;
import com.evveza.sea.local.ad.screen.ScreenAdManager;

import java.util.HashMap;
import java.util.Map;


import app.url.UrlSigner;

public class AdManager {

    /**
     * Keyed by ad type; each handler is created once and reused by every later call, so any state
     * a handler holds carries over between ads of that type.
     */
    private static final Map<Integer, AdHandler> adCache = new HashMap<>();

    public static AdHandler getAdHandler(int adType) {
        AdHandler handler = adCache.get(adType);
        if (handler != null) {
            return handler;
        }
        // Only types 5 and 15 get a handler; any other type returns null, so later
        // calls on it fail.
        if (adType == 5) {
            handler = new BannerRewardVideoAd();
        } else if (adType == 15) {
            handler = new ScreenAdManager();
        }
        // Unknown types are not cached, so each such call repeats the checks and returns null
        // again.
        if (handler != null) {
            adCache.put(adType, handler);
        }
        return handler;
    }

    public static void destroyAll() {
        for (Map.Entry<Integer, AdHandler> item : adCache.entrySet()) {
            AdHandler adHandler = item.getValue();
            adHandler.destroy();
        }
    }

    public static void loadAd(LocalAdRequest request, AdLoadCallback callback) {
        if (request.adId == 5002) {
            // 签到位需要先拉取签到配置
            HashMap<String, String> params = new HashMap<>();
            // The other AdManager is named in full because it shares this class's simple name;
            // params starts empty and is passed to both the signer and the request.
            String url = UrlSigner.buildSignedUrl(com.evveza.sea.ad.AdManager.getContext(),
                    "https://gateway.example/act/app/sevenSignin/getConf", params);
            AdApiClient.request(com.evveza.sea.ad.AdManager.getContext(), url, params, true,
                    new YYType<NewApiResponse<SignData>>() {}.getType(),
                    new NewApiListener<SignData>() {
                        @Override
                        public void onSuccess(SignData signData) {
                            // Runs only when the request succeeds, so the handler and ad are
                            // created after the network round trip; a failure goes straight to
                            // onError and no ad is created.
                            AdInfo adInfo = getAdHandler(request.adType).createAd(request.adId);
                            adInfo.signData = signData;
                            callback.onSuccess(adInfo);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            callback.onError(code, msg);
                        }
                    });
        } else {
            // Other ids complete synchronously: the callback fires before loadAd returns.
            AdHandler adHandler = getAdHandler(request.adType);
            AdInfo adInfo = adHandler.createAd(request.adId);
            callback.onSuccess(adInfo);
        }
    }
}
