package com.evveza.sea.ad.partner.admobs.template.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Listens both to process-wide lifecycle events and to each activity, so it always knows the
 * activity currently in the foreground to show an ad over.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private static final String TAG = "AppOpenManager";
  private String adUnitId = "YOUR_AD_UNIT_ID";
  private AppOpenAd appOpenAd = null;
  /**
   * Static, so the flag is shared by every instance: while one instance's ad is on screen,
   * showAdIfAvailable on any instance takes the load path instead of showing.
   */
  private static boolean isShowingAd = false;

  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;

  private final Application application;
  /**
   * Holds the foreground activity between start/resume and stop; null while nothing is visible.
   */
  private Activity activity;

  /**
   * Registers itself at construction, so each new instance adds another listener and observer.
   */
  public AppOpenManager(Application application, String adUnitId) {
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);
    this.adUnitId = adUnitId;
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    // Cleared on stop so no activity that has left the screen is held.
    if (this.activity == activity) {
      this.activity=null;
    }
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    this.activity=activity;
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    this.activity=activity;
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
  }


  /** Check if ad was loaded less than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // Milliseconds since the last load; with loadTime still 0 this is the whole epoch, so nothing
    // counts as fresh before the first load.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    // Example: numHours 4 gives a limit of 14,400,000 ms.
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    Log.d(TAG, "isAdAvailable: appOpenAd:"+appOpenAd);
    Log.d(TAG, "isAdAvailable: "+wasLoadTimeLessThanNHoursAgo(4));
    // An ad counts as available only if one is held and it was loaded under four hours ago.
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /** Request an ad. */
  public void loadAd() {
    // A fresh cached ad is shown at once, unless already on screen, instead of requesting another.
    if (isAdAvailable()){
      if (!isShowingAd) {
        showAd();
      }
      return;
    }
    final boolean showOnArrival = !preloadOnly;
    // A new callback replaces the previous one on every load; the field holds only the latest.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          /**
           * Called when an app open ad has loaded.
           *
           * @param ad the loaded app open ad.
           */
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            if (ad == null) {
              return;
            }
            AppOpenManager.this.appOpenAd = ad;
            // The load time is stamped on arrival, which starts the four-hour window.
            AppOpenManager.this.loadTime = (new Date()).getTime();
            // A successful load is shown right away unless it was only a preload.
            if (showOnArrival) {
              showAd();
            }
          }

          /**
           * Called when an app open ad has failed to load.
           *
           * @param loadAdError the error.
           */
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (loadAdError == null) return;
            Log.d(TAG, "onAdFailedToLoad: "+loadAdError.getMessage());
          }
        };
    AdRequest request = buildAdRequest();
    AppOpenAd.load(application, adUnitId, request, loadCallback);
  }

  private AppOpenAd.AppOpenAdLoadCallback loadCallback;

  /** While true, a load started by loadAd only caches the ad instead of showing it on arrival. */
  private boolean preloadOnly = false;


  /** Creates and returns ad request. */
  private AdRequest buildAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Show the ad. */
  public void showAd() {
    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // Set the reference to null so isAdAvailable() returns false.
            AppOpenManager.this.appOpenAd = null;
            isShowingAd = false;
            // Dismissal drops the used ad and starts the next load, which only caches the new ad.
            preloadOnly = true;
            loadAd();
            preloadOnly = false;
          }

          @Override
          public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

          @Override
          public void onAdShowedFullScreenContent() {
            isShowingAd = true;
          }
        };
    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    // Shows over the activity tracked by the lifecycle callbacks, which is null after the last
    // activity stopped.
    appOpenAd.show(activity);
  }


  public void showAdIfAvailable() {
    // Loads instead of showing when an ad is already on screen or no fresh one is held.
    if (!isShowingAd && isAdAvailable()) {
      showAd();
    }else {
        loadAd();
    }
  }
}
