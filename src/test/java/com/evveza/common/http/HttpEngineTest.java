package com.evveza.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * HttpEngine against a local server: text and binary bodies, HTTP and transport failures, the
 * log object handed back as extra, form posts and cancelling by tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpEngineTest {

    private HttpServer server;
    private String base;
    private final CountDownLatch slowRelease = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/text", ex -> reply(ex, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/bytes", ex -> reply(ex, 200, "application/octet-stream", new byte[]{1, 2, 3}));
        server.createContext("/missing", ex -> reply(ex, 404, "text/plain", "no".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/echo", ex -> reply(ex, 200, "text/plain", readAll(ex.getRequestBody())));
        server.createContext("/slow", ex -> {
            try {
                slowRelease.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(ex, 200, "text/plain", "late".getBytes(StandardCharsets.UTF_8));
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        slowRelease.countDown();
        server.stop(0);
    }

    @Test
    public void syncGetGivesTextOrBytesByContentType() {
        HttpEngine.SyncResponse text = HttpEngine.getInstance().getSync(base + "/text", "log");
        assertFalse(text.isHttpError());
        assertEquals("{\"code\":0}", text.getObject());
        assertEquals("log", text.getLogBean());

        HttpEngine.SyncResponse bytes = HttpEngine.getInstance().getSync(base + "/bytes", null);
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) bytes.getObject());
    }

    @Test
    public void syncGetMarksHttpAndNetworkErrors() {
        HttpEngine.SyncResponse missing = HttpEngine.getInstance().getSync(base + "/missing", null);
        assertTrue(missing.isHttpError());
        assertEquals(404, missing.getCode());

        int closedPort = server.getAddress().getPort();
        server.stop(0);
        HttpEngine.SyncResponse down = HttpEngine.getInstance().getSync("http://127.0.0.1:" + closedPort + "/text", null);
        assertTrue(down.isHttpError());
        assertEquals(HttpEngine.ERROR_NETWORK, down.getCode());
        assertNull(down.getObject());
    }

    @Test
    public void asyncCallsReportBodyOrStatusWithTheLogObject() throws Exception {
        Object logBean = new Object();
        Result ok = call(l -> HttpEngine.getInstance().getASync(base + "/text", logBean, l));
        assertEquals("{\"code\":0}", ok.body);
        assertSame(logBean, ok.extra);

        Result failed = call(l -> HttpEngine.getInstance().getASync(base + "/missing", logBean, l));
        assertNull(failed.body);
        assertEquals(404, failed.code);
        assertSame(logBean, failed.extra);
    }

    @Test
    public void asyncGetOfAUrlWithoutSchemeReportsANetworkFailure() throws Exception {
        Result bad = call(l -> HttpEngine.getInstance().getASync("127.0.0.1/text", "log", l));
        assertEquals(HttpEngine.ERROR_NETWORK, bad.code);
        assertEquals("log", bad.extra);
    }

    @Test
    public void formPostSendsTheParameters() throws Exception {
        Result echo = call(l -> HttpEngine.getInstance().postFormASync(null, base + "/echo",
                Collections.singletonMap("name", "a b"), null, l));
        assertEquals("name=a%20b", echo.body);
    }

    @Test
    public void cancelledTagReportsNothing() throws Exception {
        CountDownLatch called = new CountDownLatch(1);
        HttpEngine.getInstance().postFormASyncWithTag(null, "tag-1", base + "/slow", Collections.emptyMap(), null,
                new HttpEngine.ASyncResponseListener() {
                    @Override
                    public void onResponse(Object object, Object extra) {
                        called.countDown();
                    }

                    @Override
                    public void onFailure(int errorType, String reason, Object extra) {
                        called.countDown();
                    }
                });
        Thread.sleep(300);
        HttpEngine.getInstance().cancel("tag-1");
        slowRelease.countDown();
        assertFalse(called.await(1, TimeUnit.SECONDS));
    }

    private static final class Result {
        volatile String body;
        volatile int code;
        volatile Object extra;
    }

    private interface Call {
        void start(HttpEngine.ASyncResponseListener listener);
    }

    private static Result call(Call call) throws InterruptedException {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Result> ref = new AtomicReference<>(result);
        call.start(new HttpEngine.ASyncResponseListener() {
            @Override
            public void onResponse(Object object, Object extra) {
                ref.get().body = (String) object;
                ref.get().extra = extra;
                done.countDown();
            }

            @Override
            public void onFailure(int errorType, String reason, Object extra) {
                ref.get().code = errorType;
                ref.get().extra = extra;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result;
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
