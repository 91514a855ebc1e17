package com.evveza.adreader.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.ui.message.MessageList;
import com.evveza.common.util.Util;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;

import java.util.ArrayList;

import records.ConsumeRecord;
import records.RecordItem;
import records.RecordResult;
import records.VipRecord;

/**
 * Records and messages: a page of records reads as rows of its kind (VIP purchases, coin
 * spending), and a page of messages reads with its items in order.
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
}
