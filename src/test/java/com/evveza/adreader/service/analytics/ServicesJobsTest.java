package com.evveza.adreader.service.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Looper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.BiLogEngine;
import com.evveza.adreader.service.pay.GooglePay;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import deeplink.DeepLinkData;
import deeplink.DeepLinkDecoder;

/**
 * Jobs of the services part: BI records kept in retry files of at most 1000 lines while no server
 * takes them; a purchase that ends unpaid with the VIP check in force; a web page with its JS
 * bridge; deep-link parsing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServicesJobsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), app);
        context = app;
    }

    private static List<File> retryFiles(File dir) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("bilog_retry_")) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    @Test
    public void biLogIsSplitIntoRetryFilesOfAtMost1000LinesAndKeptWhenNotSent() throws Exception {
        File dir = context.getExternalFilesDir("app/bi");
        try (FileWriter w = new FileWriter(new File(dir, "bilog.txt"))) {
            for (int i = 0; i < 2500; i++) {
                w.write("[{\"e\":\"33-8-1\",\"a\":\"show\",\"d\":{\"s\":" + i + "}}]\r\n");
            }
        }
        // No server answers here (app.server unset, the code's hosts unreachable): the upload
        // fails and the retry files stay for the next run.
        BiLogEngine.getInstance().uploadPendingLogs();
        long end = System.currentTimeMillis() + 10000;
        while (retryFiles(dir).size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        List<File> files = retryFiles(dir);
        assertEquals(3, files.size());
        List<Integer> sizes = new ArrayList<>();
        for (File f : files) {
            sizes.add(Files.readAllLines(f.toPath()).size());
        }
        sizes.sort(null);
        assertEquals("[500, 1000, 1000]", sizes.toString());
        assertFalse(new File(dir, "bilog.txt").exists());
        assertFalse(new File(dir, "bilog_temp.txt").exists());
    }

    @Test
    public void purchaseEndsUnpaidAndTheVipCheckHolds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        GooglePay.create(activity).setPayCallback(new GooglePay.PayResultListener() {
            @Override
            public void onSuccess(String purchaseToken) {
                result.set("paid");
                done.countDown();
            }

            @Override
            public void onSuccessWithoutToken() {
                result.set("paid");
                done.countDown();
            }

            @Override
            public void onCancel() {
                result.set("cancel");
                done.countDown();
            }

            @Override
            public void onError(int errorCode, String desc) {
                result.set("error " + errorCode);
                done.countDown();
            }
        }).startPay("{\"order_id\":\"o1\",\"product_id\":\"vip_month\",\"trade_no\":\"t1\",\"amount\":30}", "inapp");
        long end = System.currentTimeMillis() + 20000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        // No store answers under Robolectric: the flow ends in an error, never paid.
        assertNotNull(result.get());
        assertTrue(result.get(), result.get().startsWith("error"));
        assertFalse(AppPrefs.isVipActive());
    }

    @Test
    public void webPageOpensWithItsJsBridgeAndPageEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YYCustomWebView webView = new YYCustomWebView(activity);
        assertSame(webView.getJavascriptAction(), shadowOf(webView).getJavascriptInterface(YYCustomWebView.JS_NAME));
        AtomicReference<String> finished = new AtomicReference<>();
        webView.setWebViewListener(new YYCustomWebView.WebViewListener() {
            @Override
            public void showLoading() {
            }

            @Override
            public void onPageFinished(String url, boolean canGoBack) {
                finished.set(url + " " + canGoBack);
            }

            @Override
            public void onRecvError() {
            }

            @Override
            public void onRenderProcessGone() {
            }

            @Override
            public void onWebViewProgressChanged(int newProgress) {
            }
        });
        webView.loadUrl("https://h5.reader.example/benefit");
        assertEquals("https://h5.reader.example/benefit", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://h5.reader.example/benefit");
        assertEquals("https://h5.reader.example/benefit true", finished.get());
    }

    @Test
    public void deepLinksGiveBookChannelAndSource() {
        DeepLinkData fromUri = DeepLinkDecoder.parseFromUri(
                Uri.parse("yueyoureader://open?channelId=cv300fb-x_y_123&_src_=ads"));
        assertEquals("123", fromUri.getBookId());
        assertEquals("0123", fromUri.getWrapBookId());
        assertEquals("ads", fromUri.getSource());

        DeepLinkData fromChannel = DeepLinkDecoder.parseFromChannel("cv300fb-x_y_456");
        assertEquals("456", fromChannel.getBookId());
        assertEquals("fb", fromChannel.getSource());
        // The third "_" part must be a number.
        assertNull(DeepLinkDecoder.parseFromChannel("cv300fb_x_abc"));
    }
}
