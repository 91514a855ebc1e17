package com.evveza.sea.ad.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.AppTestRunner;
import com.evveza.sea.ad.reader.handle.library.MixedLibraryHandle;

import java.util.List;

import adhandle.AdHandleConfig;
import ads.render.AdLifecycle;
import app.ad.core.AdView;
import logbean.LogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The ad show logs: a position's request writes its need-show log line (uploaded to shouldShow)
 * with the request's key and the position (site) it is for; a later flush adds to the minute's file.
 */
@RunWith(AppTestRunner.class)
public class AdShowLogTest {

    @Test
    public void needShowLogCarriesTheRequestAndItsSite() {
        AppCompatActivity shelf = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (int site : new int[]{11, 12}) {   // two flushes in one minute write to one file, both kept
            MixedLibraryHandle handle = new MixedLibraryHandle(site, 0, 0);
            handle.setLoader(new AdHandleConfig() {
                @Override public void onAdShown() { }
                @Override public void onError(int code, String msg) { }
                @Override public void onAdClicked() { }
                @Override public void onAdLoaded(AdLifecycle view) { }
                @Override public void onAdClosed(AdLifecycle view) { }
                @Override public void onAdInterval(int adInterval) { }
                @Override public void onAdRendered(AdView adView) { }
            });
            handle.setActivity(shelf);
            AdLogManager.getInstance().flushAllLogs();
        }
        List<LogEntry> entries = new java.util.ArrayList<>();
        for (int i = 0; i < 50 && entries.size() < 2; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // written on a background thread
            entries = AdLogLines.read(shelf, "ad_need_show_log", "/app/notify/v3/shouldShow/create");
        }
        assertEquals(2, entries.size());
        assertEquals(11 + 12, entries.get(0).siteId + entries.get(1).siteId);
        assertFalse(entries.get(0).requestKey.isEmpty());
    }
}
