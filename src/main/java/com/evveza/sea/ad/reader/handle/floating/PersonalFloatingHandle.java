/*
 * Requests a feed ad from a pooled manager keyed by subType and handles it in one of two ways,
 * chosen by the ready flag at load time. Normally the ad is rendered into the loader's container
 * and its events are forwarded to the FloatingAdListener. When ready is set, the ad is opened
 * straight away and the reward is given through onReward on the next onResume. The request is
 * started only from setActivity, and not while the splash is open. loader is used without null
 * checks, so it must be set before an ad loads or fails.
 */
package com.evveza.sea.ad.reader.handle.floating;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.response.base.AdResponseListener;
import com.evveza.sea.ad.base.response.base.AdResponseUtils;
import com.evveza.sea.ad.base.view.single.AdSingle;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.manager.floating.PersonFloatingManager;

import app.ad.core.AdView;
import feed.FeedAd;
import adlistener.FloatingAdListener;

import java.util.List;

public class PersonalFloatingHandle extends AdHandler<FeedAd, FloatingAdListener> {
    /**
     * Copied onto the rendered view when the ad is shown, so it must be set before the ad loads.
     */
    public int mPosition;

    final String TAG = "PersonalFloatingHandle";

    /**
     * Set only on the direct-show path and cleared on the next onResume after onReward fires.
     */
    boolean pendingReward = false;

    /**
     * Checked once per load in onAdsLoaded; set through setReady.
     */
    boolean ready = false;

    public PersonalFloatingHandle(int subType, int position, int scene) {
        super(subType, position, scene);
        setAdManager(AdPoolRegistry.getInstance().getOrCreate(subType, PersonFloatingManager.class));
        // The builder is made once here, so each setActivity sends the same type, position, scene,
        // source id and an empty tag.
        this.requestInfoBuilder = (new AdRequestInfo.Builder()).setType(this.adType).setPosition(this.position).setScene(this.scene).setSourceId(this.adType).setTag("");
    }

    private void showFloatingView(AdSingle single) {
        this.loader.onAdReady();
        ViewGroup frame = this.loader.getContainer();
        // The container is emptied first so the new ad view is its only child.
        frame.removeAllViews();
        single.attachToContainer(frame);
        single.setPosition(this.mPosition);
        single.bindAdResponse(new PersonalFloatingListener(this));
    }

    @Override
    public void onAdsLoaded(List<FeedAd> list) {
        final FeedAd item = list.get(0);
        if (ready) {
            // Open the ad right away; the reward is handed out on the next resume
            pendingReward = true;
            // On this path nothing is rendered and no listener is bound, so none of
            // PersonalFloatingListener's callbacks fire for this ad.
            item.show(activity);
            return;
        }
        // Rendering completes through showFloatingView, which tells the loader the ad is ready
        // before attaching it.
        item.render(this.activity, this::showFloatingView);
    }


    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        if (AdManager.isSplashOpen()) return;
        AdRequestInfo request = this.requestInfoBuilder.build();
        AdReporter.reportEvent(request.key, request.type);
        adManager.applyPendingConfig();
        adManager.requestAd(activity, request, false, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flagged show gives onReward once, because the flag is cleared right after.
        if(pendingReward){
            this.loader.onReward();
            pendingReward = false;
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void requestAds(Context ctx, boolean async, boolean reload) {
    }

    @Override
    public void refreshAds(Context context) {
    }

    @Override
    public void onAdExpired() {
        // Only the loader is told; nothing here reloads the ad.
        this.loader.onAdExpired();
    }

    @Override
    public void onAdError(int code, String errorMsg) {
        this.loader.onError(code, errorMsg);
    }

    private class PersonalFloatingListener implements AdResponseListener {

        final PersonalFloatingHandle owner;

        PersonalFloatingListener(PersonalFloatingHandle owner) {
            this.owner = owner;
        }

        @Override
        public void onLoaded(AdView adView) {
            AdResponseUtils.handleEvent(this, adView);
        }

        @Override
        public void onError(int code, String msg) {
            owner.loader.onError(code, msg);
        }

        @Override
        public void onShowed(AdView adView) {
            owner.loader.onAdShow(adView);
        }

        @Override
        public void onDismissed() {

        }

        @Override
        public void onClicked(AdView adView) {
            // A click is reported to the loader as onAdClose.
            owner.loader.onAdClose();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onReward2(AdView adView) {
            // Rewards from a rendered view go out as onRewardTriggered, while the direct-show path
            // uses onReward on resume.
            owner.loader.onRewardTriggered();
        }

        @Override
        public void onStartDownload() {

        }
    }

}
