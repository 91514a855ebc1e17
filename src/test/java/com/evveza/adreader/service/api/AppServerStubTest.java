package com.evveza.adreader.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.ChapterListUrlInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.bean.shelf.BuiltinBookInfo;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;
import com.evveza.stub.server.AppServerStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app server stand-in answers the app's own request code (ActionUrl, ApiEngine, HttpEngine)
 * with what the data set holds, in the shape of the app's beans: store page, book by id, chapter
 * list and text, search, shelf and cloud-shelf sync, sign-in; and the app.server setting rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerStubTest {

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

    private ApiResponse post(int action, Map<String, String> params) {
        ApiResponse response = ApiEngine.postFormSync(context, ActionUrl.getUrl(context, action, params), params, null, true);
        assertNotNull("no answer to action " + action, response);
        return response;
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static JsonElement json(Object data) {
        return JsonParser.parseString(AppHelper.toJsonString(data));
    }

    @Test
    public void settingPointsOnlyTheAppServerHostsAtTheStandIn() {
        String server = System.getProperty("app.server");
        assertTrue(server.startsWith("http://127.0.0.1:"));
        assertEquals(server + "/app/ad/conf/getApiAd", ActionUrl.toServer("http://192.168.1.204:7067/app/ad/conf/getApiAd"));
        assertEquals(server + "/goway/x?a=1", ActionUrl.toServer("https://api.reader.example/goway/x?a=1"));
        assertEquals("https://h5.reader.example/privilegeVIP", ActionUrl.toServer("https://h5.reader.example/privilegeVIP"));
        assertTrue(ActionUrl.getUrl(context, 27, params("bookId", "1")).startsWith(server + "/goway/goread/app/book/detail?"));
        AppServerStub.stop();
        assertEquals("https://api.reader.example/goway/x", ActionUrl.toServer("https://api.reader.example/goway/x"));
        assertTrue(ActionUrl.getUrl(context, 27, null).startsWith("https://api.reader.example/"));
    }

    @Test
    public void storePageListsTheChannelsAndTheirBooks() {
        JsonArray channels = json(post(38, params("isFirst", "1")).getData()).getAsJsonArray();
        assertEquals(3, channels.size());
        assertEquals("Featured", channels.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, channels.get(0).getAsJsonObject().get("choice").getAsInt());

        JsonArray blocks = json(post(39, params("chanId", "1", "page", "1")).getData()).getAsJsonArray();
        assertEquals(2, blocks.size());
        JsonObject first = blocks.get(0).getAsJsonObject();
        assertEquals(6, first.get("type").getAsInt());
        JsonArray books = JsonParser.parseString(first.get("items").getAsString()).getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonArray("list");
        assertEquals("The Clockmaker's Apprentice", books.get(0).getAsJsonObject().get("bookName").getAsString());
        assertEquals(0, json(post(39, params("chanId", "1", "page", "2")).getData()).getAsJsonArray().size());
    }

    @Test
    public void bookByIdGivesTheDetailOrTheDeletedCode() {
        ApiResponse response = post(27, params("bookId", "1001"));
        assertEquals(0, response.getCode());
        BookDetailFull detail = AppHelper.convertObject(response.getData(), BookDetailFull.class);
        assertEquals("The Lighthouse Keeper", detail.getBook().getBookName());
        assertEquals("Mara Ellison", detail.getBook().getAuthorName());
        assertEquals(113008, post(27, params("bookId", "42")).getCode());
    }

    @Test
    public void chapterListAndTextComeFromTheDataSet() {
        ChapterListUrlInfo urlInfo = AppHelper.convertObject(
                post(3, params("bookId", "1003", "chapterVersion", "0")).getData(), ChapterListUrlInfo.class);
        assertEquals(3, urlInfo.getChapterVersion());
        assertFalse(urlInfo.isLatest());
        ApiResponse listResponse = ApiEngine.postFormSync(context, ActionUrl.signUrl(context, urlInfo.getChapterUrl(), null), null, null, true);
        List<ChapterInfo> chapters = AppHelper.convertObjectType(listResponse.getData(), new TypeToken<List<ChapterInfo>>() {}.getType());
        assertEquals(3, chapters.size());
        assertEquals("firstpage", chapters.get(0).getPreviousChapterId());
        assertEquals("lastpage", chapters.get(2).getNextChapterId());

        ChapterInfo info = AppHelper.convertObject(post(0, params("bookId", "1003", "chapterId", "1005")).getData(), ChapterInfo.class);
        assertEquals("The Silent Clock", info.getChapterName());
        String text = (String) HttpEngine.getInstance().getSync(info.getContentUrl(), null).getObject();
        assertTrue(text.startsWith("The Silent Clock\nOne clock on the top shelf did not tick at all."));
    }

    @Test
    public void searchFindsBooksByKeyword() {
        JsonObject found = json(post(70, params("page", "1", "psize", "20", "keyword", "CLOCK")).getData()).getAsJsonObject();
        assertEquals(1, found.get("count").getAsInt());
        assertEquals(1003, found.getAsJsonArray("list").get(0).getAsJsonObject().get("bookId").getAsInt());
        assertEquals(2, json(post(70, params("keyword", "Jonah")).getData()).getAsJsonObject().get("count").getAsInt());
        assertEquals(0, json(post(70, params("keyword", "nothing like this")).getData()).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void shelfAndCloudShelfKeepWhatTheUserSaved() {
        List<BuiltinBookInfo> shelf = AppHelper.convertObjectType(post(5, params()).getData(),
                new TypeToken<List<BuiltinBookInfo>>() {}.getType());
        assertEquals(2, shelf.size());
        post(18, params("book_ids", "1002,1006"));
        shelf = AppHelper.convertObjectType(post(5, params()).getData(), new TypeToken<List<BuiltinBookInfo>>() {}.getType());
        assertEquals(1002, shelf.get(0).getBookId());
        assertEquals(1006, shelf.get(1).getBookId());

        post(36, params("bookId", "1005", "chapterId", "1007", "offset", "9", "updateTime", "2026-12-13 10:00:00"));
        ApiResponse pulled = ApiEngine.postFormSync(context, ActionUrl.signUrl("https://api.reader.example/goway/uland/app/cloudyShelf/pull"), null, null, true);
        QueryCloudyShelfBean cloud = AppHelper.convertObject(pulled.getData(), QueryCloudyShelfBean.class);
        assertEquals(2, cloud.getCount());
        assertEquals(1005, cloud.getList().get(0).getBookId());
        assertEquals(1007, cloud.getList().get(0).getChapterId());
        post(37, params("bookIds", "1005,1003"));
        pulled = ApiEngine.postFormSync(context, ActionUrl.signUrl("https://api.reader.example/goway/uland/app/cloudyShelf/pull"), null, null, true);
        assertEquals(0, AppHelper.convertObject(pulled.getData(), QueryCloudyShelfBean.class).getCount());
    }

    @Test
    public void signInNeedsACodeRequestFirstAndPaymentStaysUnpaid() {
        assertEquals(0, json(post(7, params()).getData()).getAsJsonObject().get("isBind").getAsInt());
        assertEquals(1, post(64, params("phone", "p", "pcode", "c")).getCode());
        assertEquals(0, post(63, params("phone", "p")).getCode());
        ApiResponse login = post(64, params("phone", "p", "pcode", "c"));
        assertEquals(0, login.getCode());
        assertEquals(1, json(login.getData()).getAsJsonObject().get("isBind").getAsInt());
        assertEquals(1, json(post(7, params()).getData()).getAsJsonObject().get("isBind").getAsInt());
        post(60, params());
        assertEquals(0, json(post(7, params()).getData()).getAsJsonObject().get("isBind").getAsInt());

        assertEquals(1, post(118, params("orderId", "1")).getCode());
        assertNull(json(post(14, params()).getData()).getAsJsonObject().get("allVipEndTime"));
    }

    @Test
    public void anActionTheServerDoesNotKnowReachesTheListenerAsAnHttpFailure() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger code = new AtomicInteger();
        ApiEngine.getASync(ActionUrl.getUrl(context, 999, null), new ApiListener() {
            @Override
            public void onFailure(int c, String msg) {
                code.set(c);
                done.countDown();
            }

            @Override
            public void onResponse(ApiResponse response) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(404, code.get());
    }
}
