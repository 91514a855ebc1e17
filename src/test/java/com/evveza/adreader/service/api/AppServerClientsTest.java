package com.evveza.adreader.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.main.bookstore.BookStoreContract;
import com.evveza.adreader.ui.main.bookstore.BookStorePresenter;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.stub.server.AppServerStub;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.bean.FeedChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own API clients against the app server stand-in: the book store's channels
 * (BookStorePresenter, and its error state when the server is down), book by id (BookApi),
 * chapter list (ChapterApi), cloud shelf (CloudyBookShelfApi), rank list (BookSelectedApi), and an
 * HTTP failure reaching a client's listener; and the app.server setting rule of ActionUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerClientsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), app);
        context = app;
        AppServerStub.start();
    }

    @After
    public void tearDown() {
        AppServerStub.stop();
    }

    /** Waits for one answer of an async client call: the response, or the failure code. */
    private static class Answer implements ApiListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<ApiResponse> response = new AtomicReference<>();
        final AtomicInteger failure = new AtomicInteger();

        @Override
        public void onFailure(int code, String msg) {
            failure.set(code);
            done.countDown();
        }

        @Override
        public void onResponse(ApiResponse r) {
            response.set(r);
            done.countDown();
        }

        Answer await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /** The store screen's view: what the presenter hands it. */
    private static class StoreView implements BookStoreContract.View2 {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<List<FeedChannel>> channels = new AtomicReference<>();
        final AtomicInteger error = new AtomicInteger(Integer.MIN_VALUE);

        @Override
        public void setPresenter(BookStoreContract.Presenter presenter) {
        }

        @Override
        public void showBooks(List<FeedChannel> list) {
            channels.set(list);
            done.countDown();
        }

        @Override
        public void showError(int code, String msg) {
            error.set(code);
            done.countDown();
        }
    }

    @Test
    public void storePresenterShowsTheChannelsOrTheErrorState() throws Exception {
        StoreView view = new StoreView();
        new BookStorePresenter(view).loadFirstBooks();
        assertTrue(view.done.await(10, TimeUnit.SECONDS));
        assertEquals(5, view.channels.get().size());
        assertEquals("Featured", view.channels.get().get(0).name);

        String server = System.getProperty("app.server");
        AppServerStub.stop();
        System.setProperty("app.server", server);
        StoreView down = new StoreView();
        new BookStorePresenter(down).loadFirstBooks();
        assertTrue(down.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, down.channels.get());
        assertEquals(-1, down.error.get());
    }

    @Test
    public void bookApiGetsTheBookById() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("bookId", "1006");
        Answer answer = new Answer();
        BookApi.instance().getBookDetail(context, map, answer);
        BookDetailFull detail = AppHelper.convertObject(answer.await().response.get().getData(), BookDetailFull.class);
        assertEquals("The Quiet Library", detail.getBook().getBookName());
        assertEquals(3, detail.getBook().getChapterCount());
    }

    @Test
    public void chapterApiLoadsTheChapterList() {
        List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(context, 1002, true, true);
        assertNotNull(chapters);
        assertEquals(3, chapters.size());
        assertEquals("The Pear Tree", chapters.get(0).getChapterName());
    }

    @Test
    public void cloudShelfApiPullsTheSavedShelf() throws Exception {
        Answer answer = new Answer();
        CloudyBookShelfApi.instance().getPullCloudyShelf(answer);
        QueryCloudyShelfBean cloud = AppHelper.convertObject(answer.await().response.get().getData(), QueryCloudyShelfBean.class);
        assertEquals(1, cloud.getCount());
        assertEquals("The Clockmaker's Apprentice", cloud.getList().get(0).getBookName());
    }

    @Test
    public void rankListIsOrderedByItsRule() throws Exception {
        Answer answer = new Answer();
        BookSelectedApi.instance().getBookRankListData(2, 1, 2, answer);
        ApiResponse response = answer.await().response.get();
        String json = AppHelper.toJsonString(response.getData());
        // Top Rated: 9.1 then 8.9, two per page.
        assertTrue(json, json.indexOf("\"bookId\":1003") < json.indexOf("\"bookId\":1001"));
        assertTrue(json, !json.contains("\"bookId\":1006"));
    }

    @Test
    public void anHttpFailureReachesTheClientsListener() throws Exception {
        AppServerStub.start();
        String server = System.getProperty("app.server");
        AppServerStub.stop();
        System.setProperty("app.server", server);
        Answer answer = new Answer();
        BookApi.instance().getBookDetail(context, new HashMap<>(), answer);
        assertEquals(-1, answer.await().failure.get());
    }

    @Test
    public void aBookNotReadYetGoesOnTheShelfAtItsFirstChapter() throws Exception {
        // The server's shelf answer for a book the user has not read: no current chapter id.
        byte[] body = ("{\"code\":0,\"msg\":\"\",\"data\":{\"bookId\":1002,\"bookName\":\"The Quiet Library\","
                + "\"curReadChapterId\":\"\"}}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            BookShelfManager2.getInstance();
            CountDownLatch added = new CountDownLatch(1);
            ShelfApi.instance().getBookDetailAddToBookShelf(context, "1002", "0", (code, data) -> added.countDown());
            assertTrue("the listener was not called", added.await(10, TimeUnit.SECONDS));
            assertEquals(1003, BookShelfManager2.getInstance().getBookItemById(1002).getChapterIndex());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void settingPointsOnlyTheAppServerHostsAtTheStandIn() {
        String server = System.getProperty("app.server");
        assertEquals(server + "/app/ad/conf/getApiAd", ActionUrl.toServer("http://192.168.1.204:7067/app/ad/conf/getApiAd"));
        assertEquals(server + "/goway/x?a=1", ActionUrl.toServer("https://api.reader.example/goway/x?a=1"));
        assertEquals("https://h5.reader.example/privilegeVIP", ActionUrl.toServer("https://h5.reader.example/privilegeVIP"));
        Map<String, String> map = new HashMap<>();
        map.put("bookId", "1");
        assertTrue(ActionUrl.getUrl(context, 27, map).startsWith(server + "/goway/goread/app/book/detail?"));
        AppServerStub.stop();
        assertEquals("https://api.reader.example/goway/x", ActionUrl.toServer("https://api.reader.example/goway/x"));
        assertTrue(ActionUrl.getUrl(context, 27, null).startsWith("https://api.reader.example/"));
    }
}
