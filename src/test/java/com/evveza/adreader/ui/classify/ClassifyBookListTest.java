package com.evveza.adreader.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.classify.adapter.RankBookAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A classify rank page lists its books: the tag group heads the list, then one row per book of the
 * first page and of each appended page, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassifyBookListTest {

    private static List<BookVaultConditionSearchDataBean> books(String json) {
        return new Gson().fromJson(json, new TypeToken<List<BookVaultConditionSearchDataBean>>() { }.getType());
    }

    @Test
    public void theRankPageListsTheTagGroupThenItsBooks() {
        BookClassifyBean.SecondTabConfig.TagBean all = new BookClassifyBean.SecondTabConfig.TagBean();
        all.id = 0;
        all.name = "全部";
        List<BookClassifyBean.SecondTabConfig.TagBean> tags = new ArrayList<>();
        tags.add(all);
        RankBookAdapter adapter = new RankBookAdapter(R.layout.item_classify_tags, "标签", null, tags, new HashMap<>());

        adapter.setBooks(books("[{\"id\":1,\"bookName\":\"甲\"},{\"id\":2,\"bookName\":\"乙\"},{\"id\":3,\"bookName\":\"丙\"}]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getItemCount());
        assertEquals(-1, adapter.getItemViewType(0));
        assertEquals(-3, adapter.getItemViewType(1));
        assertEquals(-3, adapter.getItemViewType(3));

        adapter.appendBooks(books("[{\"id\":4,\"bookName\":\"丁\"}]"));
        assertEquals(5, adapter.getItemCount());
        assertEquals("丁", adapter.getBooks().get(3).getBookName());
    }
}
