/*
 * Base splash screen that hosts a SplashAdHandler ad in a full-screen container and leaves through
 * closeSplash, which subclasses implement. Ad callbacks, lifecycle hooks and the
 * send*FinishHandler methods all post the same message to finishHandler after clearing pending
 * ones, so only the latest schedule fires. handleMessage then closes at most once, guarded by
 * splashFinished. onCreate must run before the other methods because it sets adContainer and
 * splashAd. adShown plus mAdSplashPause hold the finish back while the user is away after a loaded
 * ad, and onResume releases it.
 */
package com.evveza.sea.ad.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.evveza.common.YYUtils;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.R;
import com.evveza.sea.ad.base.cache.AdConfigCache;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.handle.pop.PopAdHandle;
import com.evveza.sea.ad.reader.handle.splash.SplashAdHandler;
import ad.container.ContainerAdListener;
import ad.reader.prefs.AdState;
import app.ad.core.AdView;

public abstract class YYAdSplashActivity extends FragmentActivity {

    private SplashAdHandler splashAd;
    Activity ownerActivity;
    private ViewGroup adContainer;
    /**
     * Set when the ad reports loaded. Together with mAdSplashPause it marks that the user left
     * after a load, which defers finishing until onResume.
     */
    private boolean adShown = false;
    public boolean mAdSplashPause = false;
    /**
     * Makes handleMessage close the splash at most once, even when several finish messages arrive.
     */
    private boolean splashFinished = false;
    public boolean hotSplash = false;


    /**
     * Set on ad click. It stops startAppActivity from treating the 5-second display window as
     * complete.
     */
    private boolean adSkipped = false;
    private long adShowTime = 0;

    private void initSplashAd(){
        // The hot-start subclass gets position 2 and a normal launch gets 1.
        int pos = this instanceof YYAdHotSplashActivity ? 2 : 1;
        splashAd = new SplashAdHandler(pos);
        splashAd.setLoader(new ContainerAdListener() {
            @Override
            public ViewGroup getContainer() {
                return adContainer;
            }

            @Override
            public void onAdShow() {
                adContainer.setVisibility(View.VISIBLE);
                // Recorded so startAppActivity can tell whether the ad has been on screen for 5
                // seconds.
                adShowTime = System.currentTimeMillis();
                scheduleFinish(splashAd.getAdPriority());
            }

            @Override
            public void onAdLoaded(AdView adView) {
                adShown = true;
                PopAdHandle.getInstance().skipNextShow();
            }

            @Override
            public void onAdClick() {
                adSkipped = true;
                // A click restarts the finish timer from now, using the ad priority as the delay.
                scheduleFinish(splashAd.getAdPriority());
            }

            @Override
            public void onAdClose() {
                finishHandler.removeCallbacksAndMessages(null);
                // If the user left after a load, the finish waits for onResume instead of firing
                // now.
                if (!(adShown && mAdSplashPause)) {
                    YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, 0); // message delay = 0
                }
            }

            @Override
            public void onError(int code, String msg) {
                // An error that arrives after a view is already in the container is ignored, so a
                // displayed ad is not closed.
                if (adContainer != null && adContainer.getChildCount() > 0) return;
                finishHandler.removeCallbacksAndMessages(null);
                if (adShown && mAdSplashPause) return;
                // Otherwise the splash leaves after one second.
                YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, 1000);
            }
        });
    }


    private void scheduleFinish(int adPriority) {
        finishHandler.removeCallbacksAndMessages(null);
        // Priority is treated as seconds, capped at 6.5 s: priority 3 gives 3000 ms, 8 or more
        // gives 6500 ms, and 0 finishes at once.
        int delayMs = adPriority > 7 ? 6500 : adPriority * 1000;
        YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, delayMs);
    }

    public void advertisementNeedShow(){
        if (splashAd!=null && splashAd.adRequest!=null){
            AdReporter.reportEvent(splashAd.adRequest.key, 1);
        }
    }

    public void checkConfigAdLoadSplashAd() {
        // With a cached type-1 config, the ad is reported and shown on this activity. Otherwise
        // loadSplashAdConfig passes this activity to the handler through updateActivity.
        if (AdConfigCache.getInstance().getConfig(ownerActivity, 1) != null) {
            advertisementNeedShow();
            splashAd.setActivity(this);
        } else {
            loadSplashAdConfig();
        }
    }

    public void finishSplashActivity() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the transition animation on finish; the startActivity overrides below do the
        // same on launch.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashAd.onPause();
        mAdSplashPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after leaving a loaded ad ends the splash immediately.
        if (adShown && mAdSplashPause) {
            adShown = false;
            mAdSplashPause = false;
            YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, 0); // message delay = 0
        }
        splashAd.onResume();
        // Both flags are cleared every time, so a later pause starts a fresh cycle.
        adShown = false;
        mAdSplashPause = false;
    }

    @Override
    protected void onDestroy() {
        try {
            // Views are removed before the handler is destroyed. A failure here is only logged, so
            // the rest of the cleanup still runs.
            if (adContainer != null && adContainer.getChildCount() > 0) {
                adContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (splashAd != null) splashAd.onDestroy();
        // Dropping pending messages keeps handleMessage from calling closeSplash after
        // destruction.
        if (finishHandler != null){
            finishHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // A launcher intent that reaches a non-root activity means the app task already exists, so
        // this extra copy closes at once instead of showing another splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.yyad_activity_splash);
        ownerActivity = this;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null){
                    // Any non-null YYHotSplash extra marks a hot splash; its value is not read.
                    if (bundle.get("YYHotSplash") != null) hotSplash = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The mask is hidden by default and shown only in reader night mode.
            findViewById(R.id.main_mask).setVisibility(View.GONE);
            if (AdManager.isReaderNightMode()) {
                findViewById(R.id.main_mask).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adContainer = findViewById(R.id.splash_ad_container);
        initSplashAd();
    }



    public void loadSplashAdConfig() {
        splashAd.updateActivity(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if ((null != configuration) && (configuration.fontScale != 1.0F)) {
                configuration.fontScale = 1.0F;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return resources;
    }

    private final int messageWhat = 1;
    @SuppressLint("HandlerLeak")
    private final Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // Tells the lifecycle callback that the splash ended while the ad was still on
                // screen.
                if (splashAd != null && splashAd.adShowing) {
                    AdManager.getLifecycleCallback().onSplashEnd();
                }

                // While the user is away after a loaded ad that no longer shows, the handler waits
                // for onResume to resend the message.
                if (adShown && mAdSplashPause && (splashAd == null || !splashAd.adShowing)) {
                    return;
                }
                if (splashFinished) {
                    return;
                }
                // Set before closing, so duplicate messages are ignored.
                splashFinished = true;
                if (splashAd != null) {
                    splashAd.onDestroyAd();
                }
                if (ownerActivity instanceof YYAdHotSplashActivity) {
                    AdManager.setRewardDays(ImmersionBar.getNotchHeight(YYAdSplashActivity.this));
                }
                finishHandler.removeCallbacksAndMessages(null);
                finishHandler.removeMessages(messageWhat);
                closeSplash();
            }
        }
    };

    public abstract void closeSplash();


    public void rebuildAdapter() {
        if (splashAd == null) return;
        splashAd.rebuild();
    }

    public void startAppActivity(Intent appIntent) {
        boolean needCloseSplash = false;
        // Opens the app screen now when there is no ad, when the splash is paused, or when the ad
        // has shown for 5 s without a click. Otherwise the handler receives the intent through
        // onNewIntent. Example: shown at t, called at t+6000 ms with no click, so the app screen
        // opens and the splash finishes.
        if (splashAd == null || mAdSplashPause) {
            startActivity(appIntent);
            needCloseSplash = true;
        } else if (adShowTime != 0 && System.currentTimeMillis() - adShowTime >= 5000 && !adSkipped) {
            startActivity(appIntent);
            needCloseSplash = true;
        } else {
            splashAd.onNewIntent(this, appIntent);
        }
        if (needCloseSplash) finishSplashActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave the splash by pressing it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void removeAllMessage() {
        if (finishHandler != null){
            finishHandler.removeCallbacksAndMessages(null);
        }
    }

    public void sendInstantFinishHandler() {
        finishHandler.removeCallbacksAndMessages(null);
        YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, 0);
    }

    /**
     * Fixed 2-second fallback finish.
     */
    public void sendFirstFinishHandler() {
        finishHandler.removeCallbacksAndMessages(null);
        YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, 2000);
    }

    public void sendFinishHandler() {
        finishHandler.removeCallbacksAndMessages(null);
        AdSiteConfig adSiteConfig = AdConfigCache.getInstance().getConfig(ownerActivity, 1);
        // Without a config, or with the switch off on a cold start, the splash finishes at once.
        // Hot splashes and enabled cold splashes wait 6.5 s.
        int delayTime = 0;
        boolean flag = adSiteConfig != null;
        // Publishes whether a splash config exists, so other code can read it through AdState.
        AdState.hasSplashConfig = flag;
        if (flag && ((this instanceof YYAdHotSplashActivity) || adSiteConfig.isSplashSwitchOn())) {
            delayTime = (int) (6.5 * 1000);
        }
        YYUtils.sendEmptyMessageDelayed(finishHandler, messageWhat, delayTime);
    }

}
