package com.evveza.sea.ad.partner.mintegral.template.insert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evveza.sea.ad.base.config.AdContentConfig;
import com.evveza.sea.ad.base.config.AdContentItem;
import com.evveza.sea.ad.base.response.insert.InsertLoader;
import com.evveza.sea.ad.base.response.insert.InsertResponse;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AdView;
import app.ad.info.AdRequest2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A Mintegral interstitial is handed to the loader once its creatives are ready, not when its
 * campaign is found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MintegralInterstitialLoaderTest {

    @Test
    public void adIsLoadedOnlyOnceItsResourcesAreReady() {
        AdContentConfig content = new AdContentConfig();
        content.placeId = "mintegral-unit";
        AdRequest2 request = new AdRequest2();
        request.slot = new AdContentItem(content);
        List<String> events = new ArrayList<>();
        new MintegralInterstitialLoader().loadInterstitial(RuntimeEnvironment.getApplication(), request, new InsertLoader() {
            public void bindListener(InsertResponse ad) { events.add("bindListener"); }
            public void onAdLoaded(AdView ad) { events.add("onAdLoaded"); }
            public void onLoadError(int code, String msg, AdRequest2 config) { events.add("onLoadError"); }
            public void onLoadFailure(int code, String msg, AdRequest2 config) { events.add("onLoadFailure"); }
        });
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.runOneTask();                 // the campaign is found; its creatives still download
        assertEquals(List.of(), events);
        main.runOneTask();                 // the creatives are ready
        assertEquals(List.of("onAdLoaded", "bindListener"), events);
    }
}
