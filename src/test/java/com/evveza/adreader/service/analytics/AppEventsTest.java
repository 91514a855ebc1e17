package com.evveza.adreader.service.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evveza.adreader.AppTestRunner;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.PersistedEvents;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's events reach the Facebook SDK: the shelf search icon's event, through the app's
 * bridge, is queued by the SDK's event thread and saved with its events.
 */
@RunWith(AppTestRunner.class)
public class AppEventsTest {

    @Test
    public void theSearchEventReachesTheSdksSavedEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsBridge.reportSearch(app, "0");
        AppEventQueue.persistToDisk();   // runs after the add, on the SDK's event thread
        File saved = app.getFileStreamPath("AppEventsLogger.persistedevents");
        for (int i = 0; i < 50 && !saved.exists(); i++) {
            LockSupport.parkNanos(100_000_000L);
        }
        LockSupport.parkNanos(200_000_000L);   // the write that created it ends
        List<String> names = new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
            for (Map.Entry<?, List<AppEvent>> e : ((PersistedEvents) in.readObject()).entrySet()) {
                for (AppEvent event : e.getValue()) {
                    names.add(event.getName());
                }
            }
        }
        assertTrue(names.toString(), names.contains("search"));
    }
}
