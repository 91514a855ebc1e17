package com.evveza.adreader.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.download.book.DLBookService;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline book download through DLBookService: a download that cannot reach a server ends failed,
 * keeps its task and offers to resume ("继续下载"); a second start resumes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookDownloadTest {

    @Test
    public void downloadWithoutServerFailsAndOffersResume() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), app);

        DLBookService service = Robolectric.buildService(DLBookService.class).create().get();
        DLBookService.TaskService tasks = (DLBookService.TaskService) service.onBind(new Intent());
        List<Integer> states = new CopyOnWriteArrayList<>();
        tasks.addListener(app, 1001, new DLBookService.DownloadListener2() {
            @Override
            public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String message) {
                states.add(status);
            }

            @Override
            public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                states.add(status);
            }
        });
        tasks.startDownload(1001, "The Lighthouse Keeper", 12, 0);
        long end = System.currentTimeMillis() + 15000;
        // The worker thread sets the state before it tells the listener: wait for both.
        while ((tasks.getStatus(1001) != DLBookService.STATE_FAILED || !states.contains(DLBookService.STATE_FAILED))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DLBookService.STATE_FAILED, tasks.getStatus(1001));
        assertEquals(DLBookService.STATE_WAITING, (int) states.get(0));
        assertTrue(states.contains(DLBookService.STATE_FAILED));
        assertEquals("继续下载", tasks.getStatusText(1001, 12));
        // Starting again resumes the failed task instead of creating a new one.
        tasks.startDownload(1001, "The Lighthouse Keeper", 12, 0);
        assertEquals(1, tasks.getTasks().size());
    }
}
