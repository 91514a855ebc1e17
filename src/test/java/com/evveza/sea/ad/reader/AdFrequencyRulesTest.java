package com.evveza.sea.ad.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.AppTestRunner;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.config.AdSiteConfig;
import com.evveza.sea.ad.base.manager.AdPoolRegistry;
import com.evveza.sea.ad.reader.controller.AdDisplayController;
import com.evveza.sea.ad.reader.handle.reward.RewardHandle;
import com.evveza.sea.ad.reader.manager.read.pool.frequency.FrequencyGate;
import com.evveza.sea.ad.reader.manager.reward.CheckRewardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Interval and frequency control from the ad config: the reader pool's gate over a code position's
 * daily request cap (reqTimes), request interval (reqIntervalRound) and first round
 * (firstReqTimes), and the daily cap (times) of a reward position, counted by the reward handle
 * when a video is watched.
 */
@RunWith(AppTestRunner.class)
public class AdFrequencyRulesTest {

    /** The reader banner's request type, as ReadPoolManager passes it to the gate. */
    private static final int READ_BANNER = 5;

    private static AdContentItem codePosition(String json) {
        return new AdContentItem(Util.Gson.fromJson(json, AdContentConfig.class));
    }

    /** What the gate says to successive requests: true = filtered out (not requested). */
    private static List<Boolean> gate(AdContentItem item, int requests) {
        List<Boolean> filtered = new ArrayList<>();
        for (int i = 0; i < requests; i++) {
            filtered.add(FrequencyGate.getInstance().isBlocked(item, READ_BANNER));
        }
        return filtered;
    }

    @Test
    public void readPoolGateKeepsTheDailyCapTheIntervalAndTheFirstRound() {
        // daily cap of 2 requests: allowed, allowed, then blocked for the day
        assertEquals(List.of(false, false, true, true),
                gate(codePosition("{\"cp\":\"admob\",\"placeId\":\"gate-cap\",\"reqTimes\":2}"), 4));
        // one round skipped between requests
        assertEquals(List.of(false, true, false, true),
                gate(codePosition("{\"cp\":\"admob\",\"placeId\":\"gate-interval\",\"reqIntervalRound\":1}"), 4));
        // the first two rounds pass by, the third is requested
        assertEquals(List.of(true, true, false, false),
                gate(codePosition("{\"cp\":\"admob\",\"placeId\":\"gate-first\",\"firstReqTimes\":2}"), 4));
        // the cap counts only the requests the interval let through
        assertEquals(List.of(false, true, false, true, true, true),
                gate(codePosition("{\"cp\":\"admob\",\"placeId\":\"gate-both\",\"reqIntervalRound\":1,\"reqTimes\":2}"), 6));
    }

    @Test
    public void rewardPositionIsBlockedOnceItsDailyTimesAreWatched() {
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        try {
            AdSiteConfig config = Util.Gson.fromJson("{\"siteCfgId\":906,\"mode\":1,\"times\":1,\"adContentList\":"
                    + "[{\"adType\":11,\"cp\":\"admob\",\"placeId\":\"ca-app-pub-0000000000000000/9060000001\",\"priority\":3}]}",
                    AdSiteConfig.class);
            AdPoolRegistry.getInstance().getOrCreate(906, CheckRewardManager.class).setConfig(config);
            AdDisplayController control = AdDisplayController.getInstance();
            assertTrue("nothing watched yet", control.canShowAd(906));
            assertTrue("a position without config has no cap", control.canShowAd(907));

            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            new RewardHandle(906, 0, 0, "").setActivity(activity);
            // the stand-in's video is loaded, shown and rewarded on the main looper; the pool ends
            // its round on a background thread
            for (int i = 0; i < 100 && control.canShowAd(906); i++) {
                LockSupport.parkNanos(50_000_000L);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("the one video of the day was watched", control.canShowAd(906));
            assertTrue(control.canShowAd(907));
        } finally {
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }
}
