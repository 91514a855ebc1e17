package com.evveza.sea.ad.reader.manager.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.evveza.adreader.AppTestRunner;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.handle.AdRequestInfo;
import com.evveza.sea.ad.base.manager.AdListener;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import app.ad.core.AdView;
import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The rules of the reward pool a reward handle requests from (CheckRewardManager), with a
 * position's config in the shape the app server gives and the AdMob and Pangle stand-ins' reward
 * videos: a taken ad leaves the pool and the next request refills it, an expired cached ad is
 * dropped, and the partners are tried in the config's order (carousel mode) or priority (priority
 * mode), falling to the next when one fails (an empty placement id makes a stand-in fail).
 */
@RunWith(AppTestRunner.class)
public class RewardPoolRulesTest {

    private Activity activity;

    @Before
    public void signIn() {
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        UserInfoHolder.INSTANCE.clearUserInfo();
    }

    /** A reward position's config: mode, then (partner, placeId, priority) of its code positions. */
    private static CheckRewardManager pool(int siteId, int mode, Object... places) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < places.length; i += 3) {
            if (i > 0) list.append(',');
            list.append("{\"adType\":11,\"cp\":\"").append(places[i]).append("\",\"placeId\":\"").append(places[i + 1])
                    .append("\",\"priority\":").append(places[i + 2]).append('}');
        }
        AdSiteConfig config = Util.Gson.fromJson("{\"siteCfgId\":" + siteId + ",\"mode\":" + mode
                + ",\"adContentList\":[" + list + "]}", AdSiteConfig.class);
        CheckRewardManager pool = AdPoolRegistry.getInstance().getOrCreate(siteId, CheckRewardManager.class);
        pool.setConfig(config);
        return pool;
    }

    /** One request as RewardHandle makes it; returns the ad the pool hands over. */
    private AdView request(CheckRewardManager pool) {
        List<AdView> got = new CopyOnWriteArrayList<>();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        AdRequestInfo info = new AdRequestInfo.Builder().setType(pool.siteId).setSourceId(pool.siteId).setTag("").build();
        pool.requestAd(activity, info, false, new AdListener<AdView>() {
            @Override public void onAdsLoaded(List<AdView> ads) { got.addAll(ads); }
            @Override public void onAdError(int code, String msg) { errors.add(code); }
            @Override public void requestAds(Context context, boolean hasParam, boolean canFloat) { }
            @Override public void refreshAds(Context context) { }
        });
        // the stand-in answers on the main looper, the pool ends its round on a background thread
        for (int i = 0; i < 100 && got.isEmpty() && errors.isEmpty(); i++) {
            LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("no error", List.of(), errors);
        assertEquals(1, got.size());
        return got.get(0);
    }

    private static String partnerOf(AdView ad) {
        return ad.getAdInfo().getAdConfig().slot.content.cp;
    }

    /** Makes a loaded ad as old as it would be after the given minutes. */
    private static void age(AdView ad, int minutes) throws Exception {
        for (Class<?> c = ad.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("requestTime");
                f.setAccessible(true);
                f.setLong(ad, System.currentTimeMillis() - minutes * 60_000L);
                return;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new AssertionError("no request time on " + ad.getClass());
    }

    @Test
    public void takenAdLeavesThePoolNextRequestRefillsItAndExpiredAdsAreDropped() throws Exception {
        // concurrent mode: each request loads both code positions
        CheckRewardManager pool = pool(901, 3, "admob", "ca-app-pub-0000000000000000/9010000001", 3,
                "admob", "ca-app-pub-0000000000000000/9010000002", 3);
        AdView first = request(pool);
        assertEquals("one ad taken, the other kept", 1, pool.pendingAds.size());
        assertFalse(pool.pendingAds.contains(first));
        AdView kept = pool.pendingAds.get(0);

        AdView second = request(pool);
        assertSame("the cached ad is served first", kept, second);
        assertEquals("refilled by the new round", 2, pool.pendingAds.size());

        AdView stale = pool.pendingAds.get(0);
        age(stale, 31);   // the AdMob reward video is usable for 30 minutes
        AdView third = request(pool);
        assertNotSame(stale, third);
        assertFalse("the expired ad is dropped", pool.pendingAds.contains(stale));
        assertEquals(2, pool.pendingAds.size());
    }

    @Test
    public void partnersAreTriedInTheConfigsOrderAndAFailureFallsToTheNext() {
        // carousel mode (the server's): the first listed partner first, alone in its round ...
        CheckRewardManager carousel = pool(902, 1, "pangle", "9020000001", 3, "admob", "ca-app-pub-0000000000000000/9020000002", 3);
        assertEquals("pangle", partnerOf(request(carousel)));
        assertEquals(0, carousel.pendingAds.size());
        // ... and the next one when it fails
        assertEquals("admob", partnerOf(request(pool(903, 1,
                "pangle", "", 3, "admob", "ca-app-pub-0000000000000000/9030000002", 3))));
        // priority mode: the highest priority first, wherever it is listed ...
        assertEquals("pangle", partnerOf(request(pool(904, 2,
                "admob", "ca-app-pub-0000000000000000/9040000001", 10, "pangle", "9040000002", 30))));
        // ... and the lower one when the higher fails
        assertEquals("admob", partnerOf(request(pool(905, 2,
                "admob", "ca-app-pub-0000000000000000/9050000001", 10, "pangle", "", 30))));
    }
}
