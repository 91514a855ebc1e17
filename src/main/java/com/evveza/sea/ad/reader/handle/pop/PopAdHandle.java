/*
 * Decides whether to show an app-entry pop interstitial and, if so, requests and shows it. The
 * handle is a lazily created singleton. User tags and tag ranges arrive through separate setters,
 * and once both are set and share a value the pop config is fetched from the server. setActivity
 * records the activity as pending, then checks the splash, the skip flag and eligibility before
 * requesting ad type 51 with this handle as the listener. Eligibility means a config is loaded,
 * the app is opened, the daily count is under popCount, and the read-time and popTime rules pass.
 * A config that arrives later replays setActivity on the pending activity. Loaded ads are shown
 * only on the activity given to setActivityRef.
 */
package com.evveza.sea.ad.reader.handle.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.ad.api.AdApi;
import com.evveza.sea.ad.base.handle.AdHandler;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.base.manager.AdPoolManager;
import com.evveza.sea.ad.base.response.insert.InsertResponse;
import com.evveza.sea.ad.bi.AdReporter;
import com.evveza.sea.ad.reader.bean.AppPopAdConfig;
import com.evveza.sea.ad.reader.manager.pop.InsertScreenAdManager;

import ad.reader.prefs.AdPrefs;

import app.ad.callback.AdCallback;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PopAdHandle extends AdHandler<InsertResponse, AdCallback> {

    @SuppressLint("StaticFieldLeak")
    public static PopAdHandle instance;

    /**
     * Each tag setter passes the other list into loadConfigIfMatch, so the fetch starts whichever
     * list arrives second.
     */
    private volatile List<Integer> userTags;

    private volatile List<Integer> rangeTags;

    private AppPopAdConfig config;

    /**
     * This is the activity a loaded ad is shown on. It is set only by setActivityRef and held
     * weakly.
     */
    private WeakReference<Activity> activityRef;
    /**
     * This holds the last activity accepted by setActivity, which is replayed when a config
     * arrives.
     */
    private WeakReference<Activity> pendingActivityRef;

    /**
     * The field is package-private so that PopAdCallback can update it; shouldShowPop reloads it
     * from preferences.
     */
    int exposedCount;

    /**
     * The flag becomes true when a request is sent and is cleared only by resetState.
     */
    private boolean loading = false;

    // activities on which the pop ad is never shown
    private final List<String> excludedActivityNames = new ArrayList<>();

    /**
     * This is a one-shot flag: the next setActivity call records the activity but sends no
     * request, then clears the flag.
     */
    private boolean skipNext = false;

    private PopAdHandle() {
        super(51, 0, 0);
        // Activities are matched by simple class name, and only when a loaded ad arrives, not
        // before the request.
        excludedActivityNames.add("SearchPageActivity");
        excludedActivityNames.add("ApiWebActivity");
        excludedActivityNames.add("SplashActivity");
        excludedActivityNames.add("YYAdHotSplashActivity");
        // The pool lookup uses the same type 51 that setActivity puts in each request.
        AdPoolManager<?> adManager = AdPoolRegistry.getInstance()
                .getOrCreate(51, InsertScreenAdManager.class);
        setAdManager(adManager);
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder()
                    .append("\u521d\u59cb\u5316\u83b7\u53d6\u8fdb\u5165App\u5f39\u7a97\u66dd\u5149\u6b21\u6570\uff1a ")
                    .append(exposedCount);
        }
    }

    /**
     * The instance is created lazily with a second null check inside the class lock.
     */
    public static PopAdHandle getInstance() {
        if (instance == null) {
            synchronized (PopAdHandle.class) {
                if (instance == null) {
                    instance = new PopAdHandle();
                }
            }
        }
        return instance;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setRangeTags(List<Integer> rangeTags) {
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("bi \u83b7\u53d6\u5230\u7528\u6237\u6807\u7b7e\u8303\u56f4 : ")
                    .append(rangeTags == null ? "" : new Gson().toJson(rangeTags));
        }
        this.rangeTags = rangeTags;
        loadConfigIfMatch(userTags, this.rangeTags);
    }

    /**
     * onAdsLoaded shows nothing unless this method has been called with a live activity.
     */
    public void setActivityRef(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setUserTags(List<Integer> userTags) {
        this.userTags = userTags;
        if (AdManager.DebugFlags.enabled && userTags != null) {
            new StringBuilder().append("bi \u83b7\u53d6\u5230\u7528\u6237\u6807\u7b7e : ").append(new Gson().toJson(userTags));
        }
        loadConfigIfMatch(this.userTags, rangeTags);
    }

    public void skipNextShow() {
        this.skipNext = true;
    }

    @Override
    public void onAdsLoaded(List<InsertResponse> ads) {
        // The field is read once into a local, because resetState can set it to null in the
        // meantime.
        Reference<Activity> ref = activityRef;
        Activity activity = ref != null ? ref.get() : null;
        // If the activity is gone or closing, the ad is dropped without a callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isExcludedActivity(activity)) return;
        // Only the first response is used; an empty list throws IndexOutOfBoundsException.
        InsertResponse response = ads.get(0);
        // showAd runs on the activity's UI thread.
        activity.runOnUiThread(() -> showAd(response, activity));
    }

    @Override
    public void requestAds(Context context, boolean isPreLoad, boolean fromCache) {

    }


    @Override
    public void setActivity(Activity activity) {
        // Because this returns before the pending activity is recorded, an activity passed while
        // the splash is open is never replayed.
        if (AdManager.isSplashOpen()) {
            YYLog.logE("Pop_Ad_Enter", "\u5168\u5c40\u5e7f\u544a\u5c4f\u853d\u6253\u5f00\uff0c\u4e0d\u52a0\u8f7d\u5e7f\u544a");
            return;
        }
        pendingActivityRef = new WeakReference<>(activity);
        if (skipNext) {
            skipNext = false;
            return;
        }
        // The pending activity stays set even when the checks fail, so a later config arrival
        // retries with it.
        if (!shouldShowPop()) return;
        loading = true;
        AdRequestInfo requestInfo = new AdRequestInfo.Builder()
                .setType(51)
                .setSourceId(51)
                .setTimeout(config.getReqTimeLimit() <= 0 ? 2000 : config.getReqTimeLimit())
                .build();
        AdReporter.reportEvent(requestInfo.key, requestInfo.type);
        adManager.requestAd(activity, requestInfo, false, this);
    }

    @Override
    public void refreshAds(Context context) {

    }


    @Override
    public void onAdExpired() {
    }

    @Override
    public void onAdError(int code, String msg) {
        // Errors clear the pending activity too, so a later config arrival does not retry the
        // request.
        resetState();
    }


    private void showAd(InsertResponse target, Activity activity) {
        target.bindActivity(activity, new PopAdCallback(this));
    }

    final void resetState() {
        activityRef = null;
        pendingActivityRef = null;
        loading = false;
    }

    private boolean isExcludedActivity(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        return excludedActivityNames.contains(activityName);
    }

    private boolean shouldShowPop() {
        // The count is reloaded first, so it is current even when the method returns false.
        exposedCount = AdPrefs.getDailyCountByKey("key_enter_pop_exposed_count");
        if (config == null) {
            return false;
        }
        if (!AdManager.isAppOpened()) {
            return false;
        }
        if (AdManager.DebugFlags.enabled) {
            new StringBuilder().append("\u5df2\u5f39\u51fa\u6b21\u6570 ").append(exposedCount)
                    .append("  \u914d\u7f6e\u5f39\u7a97\u6b21\u6570\uff1a").append(config.popCount);
        }
        // With a popCount of 2, a count of 2 blocks the pop, and a popCount of 0 blocks it on
        // every call.
        if (exposedCount >= config.popCount) {
            return false;
        }
        if (canShowPop()) {
            return true;
        }
        return false;
    }

    /**
     * After the read-time gate, a popTime of 1 passes only on the first-boot day; otherwise it
     * falls through and returns false. A popTime of 2 always passes, and any other value fails.
     */
    private boolean canShowPop() {
        if (config == null) {
            YYLog.logE("Pop_Ad_Enter", "\u9000\u51fa\u9605\u8bfb\u9875\u5f39\u7a97\u914d\u7f6e\u4e3a\u7a7a");
            return false;
        }

        // Today's listen time is added to the read duration before comparing it with the configured
        // read time.
        int readTime = AdManager.getReadDuration() + AdManager.getDailyListenTime();
        YYLog.logD("Pop_Ad_Enter",
                "\u914d\u7f6e\u65f6\u95f4\uff1a " + config.getReadTime() + " \u5f53\u65e5\u9605\u8bfb\u65f6\u95f4\uff1a" + readTime);

        // A read time of 0 or less turns this gate off. For example, a configured 30 against 20
        // read plus 5 listened gives 25, which fails.
        if (config.getReadTime() > 0 && readTime < config.getReadTime()) {
            YYLog.logD("Pop_Ad_Enter", "\u9605\u8bfb\u65f6\u957f\u4e0d\u6ee1\u8db3\uff0c\u4e0d\u5f39\u7a97");
            return false;
        }

        // The event is recorded once the read-time gate passes, even when the popTime checks then
        // return false.
        AdManager.trackEvent("66-1-1", "show", new HashMap<>());

        if (config.popTime == 1) {
            YYLog.logD("Pop_Ad_Enter",
                    "\u914d\u7f6e\u4e3a\u9996\u65e5\u5f39\u51fa popAdConfig.popTime = " + config.popTime);
            String bootTime = AdPrefs.getFirstBootTime();
            if (TextUtils.isEmpty(bootTime)) {
                // On the first check with no stored date, today is saved as the first boot date,
                // so later checks on the same day also pass.
                AdPrefs.saveFirstBootTime(YYUtils.getSimpleDate());
                YYLog.logD("Pop_Ad_Enter",
                        "\u662f\u9996\u6b21\u5b89\u88c5\uff1a\u4e4b\u524d\u6ca1\u6709\u5b58\u50a8\u8fc7\u9996\u6b21\u5b89\u88c5\u65e5\u671f");
                return true;
            }
            String today = YYUtils.getSimpleDate();
            if (bootTime.equals(today)) {
                YYLog.logD("Pop_Ad_Enter",
                        "\u662f\u9996\u6b21\u5b89\u88c5\uff1a\u5df2\u7ecf\u5b58\u50a8\u8fc7\u5f53\u5929\u5b89\u88c5\u65e5\u671f " + today);
                return true;
            }
            YYLog.logD("Pop_Ad_Enter", "\u4e0d\u662f\u9996\u6b21\u5b89\u88c5\uff1a\u5b89\u88c5\u65e5\u671f\u4e3a\uff1a" + bootTime);
        }

        if (config.popTime == 2) {
            YYLog.logD("Pop_Ad_Enter",
                    "\u5f39\u7a97\u914d\u7f6e\u4e3a\u4e0d\u9650\u5236\uff0c\u8ba4\u4e3a\u6ee1\u8db3\u5f39\u7a97\u6761\u4ef6");
            return true;
        }

        return false;
    }

    /**
     * Joins the userTags field with commas, so [3, 7, 9] gives "3,7,9"; a null or empty list gives
     * an empty string.
     */
    private String tagsAsString() {
        StringBuilder sb = new StringBuilder();
        if (userTags == null || userTags.isEmpty()) {
            return sb.toString();
        }
        for (int i = 0; i < userTags.size(); i++) {
            sb.append(userTags.get(i));
            if (i != userTags.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * A fetch starts only when both lists are non-null and share at least one value. For example,
     * [3, 7] against [7, 10] fetches, and [3] against [10] does not. Each call with overlapping
     * lists sends a new fetch.
     */
    private void loadConfigIfMatch(List<Integer> userTags, List<Integer> tagRanges) {
        if (userTags == null) {
            return;
        }
        if (tagRanges == null) {
            return;
        }
        boolean noIntersection = Collections.disjoint(tagRanges, userTags);
        if (noIntersection) {
            return;
        }
        AdApi.fetchPopConfig(tagsAsString(), new NewApiListener<AppPopAdConfig>() {
            @Override
            public void onSuccess(AppPopAdConfig config) {
                YYLog.logE("Pop_Ad_Enter",
                        "\u52a0\u8f7d\u5f39\u7a97\u5e7f\u544a\u914d\u7f6e\u6210\u529f\uff1a" + config.toString());
                // The new config replaces the old one before the pending activity is replayed
                // through setActivity, which runs every check again. If that activity has been
                // collected, nothing is requested.
                PopAdHandle.this.config = config;
                if (pendingActivityRef != null) {
                    Activity activity = pendingActivityRef.get();
                    if (activity != null) {
                        setActivity(activity);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed fetch leaves any earlier config in place.
                YYLog.logE("Pop_Ad_Enter",
                        "\u52a0\u8f7d\u5f39\u7a97\u5e7f\u544a\u914d\u7f6e\u5931\u8d25\uff1a" + message);
            }
        });
    }

}
