package com.evveza.adreader.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;

import com.evveza.adreader.ui.message.MessageList;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import records.ConsumeRecord;
import records.RecordItem;
import records.RecordResult;
import records.VipRecord;

/**
 * Records and messages: a page of records reads as rows of its kind (VIP purchases, coin
 * spending), and a page of messages reads with its items in order. A full page of records leaves
 * paging on, and an empty later page ends it.
 */
@RunWith(AppTestRunner.class)
public class RecordsAndMessagesTest {

    @Test
    public void recordPagesReadAsTheirKind() {
        RecordResult<ArrayList<VipRecord>> vip = Util.Gson.fromJson(
                "{\"list\":[{\"id\":\"7\",\"days\":30,\"buyTime\":\"2024-01-02\",\"amount\":\"12.00\"}]}",
                new TypeToken<RecordResult<ArrayList<VipRecord>>>() {}.getType());
        VipRecord row = vip.list.get(0);
        assertEquals("7", row.id);
        assertEquals(30, row.days);
        assertEquals("12.00", row.amount);

        RecordResult<ArrayList<ConsumeRecord>> spent = Util.Gson.fromJson(
                "{\"list\":[{\"id\":\"9\",\"bookId\":55,\"bookName\":\"夜行\",\"coins\":20,\"consumeType\":1}]}",
                new TypeToken<RecordResult<ArrayList<ConsumeRecord>>>() {}.getType());
        RecordItem item = spent.list.get(0);
        assertTrue(item instanceof ConsumeRecord);
        assertEquals(55, ((ConsumeRecord) item).bookId);
    }

    @Test
    public void messagePageKeepsOrder() {
        MessageList page = Util.Gson.fromJson("{\"ids\":\"3,2\",\"messages\":[{\"id\":3,\"title\":\"新书\",\"type\":1},"
                + "{\"id\":2,\"title\":\"活动\",\"type\":2,\"jumpUrl\":\"app://x\"}]}", MessageList.class);
        assertEquals(2, page.getMessages().size());
        assertEquals(3, page.getMessages().get(0).id);
        assertEquals("活动", page.getMessages().get(1).getTitle());
        assertEquals("app://x", page.getMessages().get(1).getJumpUrl());
    }

    @Test
    public void anEmptyLaterPageOfRecordsEndsPaging() throws InterruptedException {
        com.evveza.stub.server.AppServerStub.start();
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().visible().get();
        // The stand-in's first page is empty.
        for (int i = 0; i < 50 && list.findViewById(R.id.view_no_content_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // The presenter's answers: a full first page of 20 with more to come, then an empty page.
        ArrayList<VipRecord> page = new ArrayList<>();
        for (int id = 1; id <= 20; id++) {
            page.add(Util.Gson.fromJson("{\"id\":\"" + id + "\",\"days\":30}", VipRecord.class));
        }
        list.showRecords(page, true, true);
        list.showRecords(null, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SmartRefreshLayout paging = list.findViewById(R.id.rank_list_refreshLayout);
        assertFalse("load-more goes on past the last page", paging.autoLoadMore());
    }

    @Test
    public void aFullPageOfRecordsLeavesPagingOn() throws Exception {
        // The user has more than 20 membership records: the server's first page is full.
        StringBuilder rows = new StringBuilder();
        for (int id = 1; id <= 20; id++) {
            rows.append(id > 1 ? "," : "").append("{\"id\":\"").append(id).append("\",\"days\":30}");
        }
        byte[] body = ("{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[" + rows + "]}}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/goway/uland/app/record/all", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class).setup().visible().get();
            RecyclerView shown = list.findViewById(R.id.rc_record);
            for (int i = 0; i < 50 && shown.getAdapter().getItemCount() < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(20, shown.getAdapter().getItemCount());
            SmartRefreshLayout paging = list.findViewById(R.id.rank_list_refreshLayout);
            assertTrue("load-more is off with pages left", paging.autoLoadMore());
        } finally {
            server.stop(0);
        }
    }
}
