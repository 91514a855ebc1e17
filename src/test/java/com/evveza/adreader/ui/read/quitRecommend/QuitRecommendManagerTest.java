package com.evveza.adreader.ui.read.quitRecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.bean.read.NewUserExitCfg;
import com.evveza.data.conf.ExitBookConf;
import com.gallatec.multi.ConfigProvider;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The books offered when the reader is left: picks of three books, books past their show cap. */
@RunWith(AppTestRunner.class)
public class QuitRecommendManagerTest {

    /** The server's config as loadConfig keeps it: one window of four style-two books, no limits. */
    private static QuitRecommendManager manager() throws Exception {
        String json = "{\"id\":9,\"counts\":-1,\"singleDayCounts\":-1,\"totalCounts\":-1,\"manExposeCnt\":1,"
                + "\"list\":[{\"startMin\":0,\"endMin\":60,\"list\":["
                + "{\"bookId\":801,\"style\":2},{\"bookId\":802,\"style\":2},"
                + "{\"bookId\":803,\"style\":2},{\"bookId\":804,\"style\":2}]}]}";
        QuitRecommendManager manager = new QuitRecommendManager(() -> 0);
        Field config = QuitRecommendManager.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(manager, new Gson().fromJson(json, NewUserExitCfg.class));
        return manager;
    }

    @Test
    public void aPickThatWrapsOntoABookPastItsCapOffersTheBooksLeft() throws Exception {
        ExitBookConf shown = ConfigProvider.instance.get(ExitBookConf.class);
        int max = shown.getReadMaxCount();
        Map<String, String> before = shown.getReadBooks();
        shown.setReadMaxCount(1);
        Map<String, String> books = new HashMap<>();
        books.put("804", "1");
        shown.setReadBooks(books);
        try {
            QuitRecommendManager manager = manager();
            assertEquals(3, manager.getRecommendList(60).size());
            // The second pick wraps (804, 801, 802); 804 has reached its cap, so those three go.
            List<NewUserExitCfg.ListBeanX.ListBean> left = manager.getRecommendList(60);
            assertNotNull(left);
            assertEquals(803, left.get(0).getBookId());
        } finally {
            // Settings outlive a test in this process.
            shown.setReadMaxCount(max);
            shown.setReadBooks(before);
        }
    }
}
