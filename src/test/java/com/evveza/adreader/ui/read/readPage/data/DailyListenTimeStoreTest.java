package com.evveza.adreader.ui.read.readPage.data;

import static org.junit.Assert.assertEquals;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.util.ReaderUtils;
import com.evveza.common.database.YYKv;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Today's listen seconds, kept across process starts as "date_seconds". */
@RunWith(AppTestRunner.class)
public class DailyListenTimeStoreTest {

    @Test
    public void secondsListenedAfterARestartAddToTodaysStoredSeconds() throws Exception {
        String today = ReaderUtils.DateUtils.getCurrentDate();
        YYKv.putStringValueWithID(ReadDataConstants.PREF_NAME, ReadDataConstants.DAILY_LISTEN_KEY, today + "_120");
        // A new process: the store has not been read yet.
        Field date = DailyListenTimeStore.class.getDeclaredField("lastDateKey");
        date.setAccessible(true);
        DailyListenTimeStore store = DailyListenTimeStore.getInstance();
        date.set(store, null);
        try {
            store.addListenTime(30);
            assertEquals(150, store.getDailyListenTime());
            assertEquals(today + "_150", YYKv.getStringValueWithID(ReadDataConstants.PREF_NAME, ReadDataConstants.DAILY_LISTEN_KEY, ""));
        } finally {
            YYKv.putStringValueWithID(ReadDataConstants.PREF_NAME, ReadDataConstants.DAILY_LISTEN_KEY, "");
            date.set(store, null);
        }
    }
}
