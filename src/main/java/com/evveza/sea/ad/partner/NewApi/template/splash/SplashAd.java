/*
 * Adapts a loaded API splash ad, held in the inherited data field, to the base splash response so
 * the ad pipeline can show, report and tear it down. Most queries read from data and fall back to
 * a fixed default when it is null. The lifecycle hooks start, load, refresh, pause and resume do
 * nothing. Display happens in bindView: after the base binding, it asks data to render into the
 * container and relays the ad's callbacks to the base hooks for show, ready, failure, click, close
 * and dismissal. destroy releases data before the base teardown.
 */
package com.evveza.sea.ad.partner.NewApi.template.splash;

import android.view.View;
import android.view.ViewGroup;

import com.evveza.sea.ad.base.response.splash.SplashListener;
import com.evveza.sea.api.response.splash.ApiSplashAd;
import com.evveza.sea.api.response.splash.SplashInteractionListener;

import config.ExtraInfo;
import app.ad.info.AdRequest2;

public class SplashAd extends com.evveza.sea.ad.base.response.splash.SplashAd<ApiSplashAd> implements SplashAdStatus {
    public SplashAd(ApiSplashAd splashAd, AdRequest2 request) {
        super(splashAd, request);
    }

    @Override
    public void start() {

    }

    @Override
    public void load() {

    }

    @Override
    public int getSkipDelay() {
        return 0;
    }

    /**
     * Both flags here are constants, so a caller branching on isTemplateRender or isApiAd always
     * takes the template and API paths for this type.
     */
    @Override
    public boolean isTemplateRender() {
        return true;
    }

    @Override
    public boolean isApiAd() {
        return true;
    }

    @Override
    public int getShowDuration() {
        return 0;
    }

    @Override
    public boolean isSkipEnabled() {
        if (data == null) {
            return true;
        }
        return data.isExpired();
    }

    @Override
    public boolean isVideo() {
        if (data == null) {
            return false;
        }
        return data.isVideo();
    }

    @Override
    public void updateProgress(int rate) {
        if (data == null) {
            return;
        }
        data.updateProgress(rate);
    }

    @Override
    public int getDuration() {
        if (data == null) {
            return 0;
        }
        return data.getDuration();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void bindView(ViewGroup container, final SplashListener listener) {
        // The base binding runs before data is checked, so the base class gets the container and
        // listener even when data is null and nothing is rendered.
        super.bindView(container, listener);
        if (data == null) {
            return;
        }
        // Callbacks from the API ad are forwarded to this response's base-class hooks;
        // onAdComplete, onCountdown and onDownloadProgress are received and dropped.
        data.show(container, new SplashInteractionListener() {
            @Override
            public void onAdShow() {
                SplashAd.this.onShow();
            }

            @Override
            public void onAdReady() {
                SplashAd.this.onReady();
            }

            @Override
            public void onAdError(int code, String msg) {
                SplashAd.this.onFailure(code, msg);
            }

            @Override
            public void onAdClicked() {
                SplashAd.this.onDismiss();
            }

            @Override
            public void onAdComplete() {

            }

            // Stores the native loss reason on the ad info before the click is reported; any
            // exception here is printed and swallowed so the callback cannot throw.
            @Override
            public void onAdClick() {
                try {
                    if (data != null) {
                        getAdInfo().getResponse().lossReason = data.getLossReason();
                    }
                    SplashAd.this.reportClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClose() {
                SplashAd.this.onAdClose();
            }

            @Override
            public void onStartDownload() {
                SplashAd.this.onClose();
            }

            @Override
            public void onCountdown(int val) {

            }

            @Override
            public void onDownloadProgress(int val) {

            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void requestAd(int event, int act, String reason, ExtraInfo extraInfo) {
        // Maps act to the flag sent with the result: 2 stays 2 and every other value becomes 1, so
        // act 0 or act 5 sends 1. Nothing is sent when data is null.
        if (data == null) {
            return;
        }
        if (act == 2) {
            data.sendResult(event, 2, reason);
        } else {
            data.sendResult(event, 1, reason);
        }
    }

    @Override
    public boolean isValid() {
        // Valid only while ad data exists and has not expired.
        return data != null && !data.isExpired();
    }

    @Override
    public void setVisibility(int visibility) {
        // Does nothing until container2 has been set.
        if (container2 != null) {
            container2.setVisibility(visibility);
        }
    }

    @Override
    public void destroy() {
        // The API ad is released before the base teardown; a null data skips only the release.
        if (data != null) {
            data.release();
        }
        super.destroy();
    }
}
