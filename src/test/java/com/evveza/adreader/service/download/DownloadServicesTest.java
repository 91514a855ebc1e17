package com.evveza.adreader.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.service.download.apk.DownloadService;
import com.evveza.adreader.service.download.apk.DownloadTask;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.adreader.service.shelf.BookShelfManager;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download services as their callers start them: the app upgrade (DownloadService.start, as
 * the page's bridge does) downloads the package with its progress; the shelf binds
 * DLBookService and its subscribers get the book download's states; a book downloaded through
 * the bound service from the app's server is stored for offline reading.
 */
@RunWith(AppTestRunner.class)
public class DownloadServicesTest {

    @Test
    public void anUpgradeDownloadRunsToTheEnd() throws Exception {
        byte[] apk = new byte[40 * 1024];
        HttpServer server = apkServer(apk);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            List<Float> progress = new CopyOnWriteArrayList<>();
            String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
            DownloadService.start(app, url, "Update", (u, p) -> progress.add(p));
            Intent started = shadowOf(app).getNextStartedService();
            assertNotNull(app.getPackageManager().resolveService(started, 0));
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);

            File apkFile = new File(DownloadTask.DOWNLOAD_DIR, url.hashCode() + ".apk");
            awaitDone(progress);
            assertEquals(apk.length, apkFile.length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUpgradeResumedFromAServerThatSendsTheWholePackageKeepsOneCopy() throws Exception {
        byte[] apk = new byte[40 * 1024];
        // The server ignores the range of a resumed download and answers with the whole package.
        HttpServer server = apkServer(apk);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            String url = "http://localhost:" + server.getAddress().getPort() + "/app.apk";
            // What an earlier download, broken off, left of the package.
            File apkFile = new File(DownloadTask.DOWNLOAD_DIR, url.hashCode() + ".apk");
            apkFile.getParentFile().mkdirs();
            Files.write(apkFile.toPath(), new byte[1000]);
            List<Float> progress = new CopyOnWriteArrayList<>();
            DownloadService.start(app, url, "Update", (u, p) -> progress.add(p));
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

            awaitDone(progress);
            assertEquals(apk.length, apkFile.length());
        } finally {
            server.stop(0);
        }
    }

    /** A local server that answers every request for /app.apk with the whole package. */
    private static HttpServer apkServer(byte[] apk) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        return server;
    }

    private static void awaitDone(List<Float> progress) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!progress.contains(100f) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(progress.toString(), progress.contains(100f));
    }

    @Test
    public void theShelfBindsTheBookDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLBookService.class);
        assertNotNull(app.getPackageManager().resolveService(bind, 0));
        // Android creates the declared service and hands its binder to the connection.
        IBinder binder = Robolectric.buildService(DLBookService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DLBookService.class), binder);

        BookShelfManager.getInstance().bindService(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, BookShelfManager.getInstance().getTaskService());

        List<Integer> states = new ArrayList<>();
        BookShelfManager.getInstance().addSubscriber(app, 2002, new DLBookService.DownloadListener2() {
            @Override
            public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String message) {
                states.add(status);
            }

            @Override
            public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                states.add(status);
            }
        });
        BookShelfManager.getInstance().getTaskService().startDownload(2002, "Harbour Lights", 5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DLBookService.STATE_WAITING, (int) states.get(0));
    }

    @Test
    public void aScreenThatRemovesItsListenersHearsNoMoreStates() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLBookService.class);
        DLBookService.TaskService tasks = (DLBookService.TaskService) Robolectric.buildService(DLBookService.class, bind)
                .create().get().onBind(bind);
        // A screen listens to two books, then goes away.
        List<Integer> states = new ArrayList<>();
        DLBookService.DownloadListener2 listener = new DLBookService.DownloadListener2() {
            @Override
            public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String message) {
                states.add(status);
            }

            @Override
            public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                states.add(status);
            }
        };
        tasks.addListener(app, 2002, listener);
        tasks.addListener(app, 2003, listener);
        tasks.removeListener(app);
        tasks.startDownload(2003, "Harbour Lights", 5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Integer>(), states);
    }

    @Test
    public void aBookDownloadedThroughTheBoundServiceIsStoredForOfflineReading() throws Exception {
        com.evveza.stub.server.AppServerStub.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLBookService.class);
        IBinder binder = Robolectric.buildService(DLBookService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DLBookService.class), binder);
        BookShelfManager.getInstance().bindService(app);
        // The shelf's books, which the app loads on the main thread at its start.
        BookShelfManager2.getInstance();
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in's book 1003 has the three chapters 1004 to 1006.
        DLBookService.TaskService tasks = BookShelfManager.getInstance().getTaskService();
        tasks.startDownload(1003, "The Clockmaker's Apprentice", 3, 0);
        for (int i = 0; i < 300 && !"已下载".equals(tasks.getStatusText(1003, 3)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("已下载", tasks.getStatusText(1003, 3));
        for (int chapter = 1004; chapter <= 1006; chapter++) {
            assertTrue("chapter " + chapter, ChapterDao.hasChapter(app, 1003, chapter));
        }
    }
}
