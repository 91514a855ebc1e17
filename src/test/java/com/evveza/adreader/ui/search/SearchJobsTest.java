package com.evveza.adreader.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.search.result.SearchResultFragment;

import com.evveza.common.database.DefaultKV;
import com.evveza.common.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import model.SearchFilterConfig;
import model.SearchHistory;
import model.SearchHistoryItem;
import model.SearchResponse;

/**
 * Search: the result page reads the server's page of books and its sort/filter rows, the search
 * page keeps its history (newest first, at most 10, a repeat moves to the front), suggests as the
 * user types and opens a hot row's book.
 */
@RunWith(AppTestRunner.class)
public class SearchJobsTest {

    private SearchPageActivity page;
    private Method saveKeyword;

    @Before
    public void setUp() throws Exception {
        DefaultKV.getInstance(RuntimeEnvironment.getApplication()).remove(SearchPageActivity.EXTRA_HISTORY_KEY);
        page = Robolectric.buildActivity(SearchPageActivity.class).get();
        saveKeyword = SearchPageActivity.class.getDeclaredMethod("saveKeywordHistory", String.class);
        saveKeyword.setAccessible(true);
    }

    @Test
    public void resultPageReadsBooksAndFilters() {
        SearchResponse page = Util.Gson.fromJson("{\"books\":[{\"bookId\":12,\"bookName\":\"夜行\",\"authorName\":\"甲\","
                + "\"tipsStyle\":1,\"oriName\":\"旧名\"}],\"recommends\":[{\"id\":30,\"name\":\"天明\"}]}", SearchResponse.class);
        assertEquals(1, page.books.size());
        assertEquals(12, page.books.get(0).bookId);
        assertEquals("旧名", page.books.get(0).getOriName());
        assertEquals(30, page.recommends.get(0).id);

        SearchFilterConfig config = Util.Gson.fromJson("{\"order\":{\"key\":\"sort\",\"options\":[{\"label\":\"最热\",\"value\":\"hot\"}]},"
                + "\"filtrate\":[{\"key\":\"state\",\"title\":\"状态\",\"maxSelect\":1,\"options\":[{\"label\":\"完结\",\"value\":\"1\"}]}]}",
                SearchFilterConfig.class);
        assertEquals("hot", config.order.options.get(0).value);
        assertEquals(1, config.filtrate.get(0).maxSelect);
    }

    @Test
    public void historyKeepsTenNewestFirstAndMovesRepeatsUp() throws Exception {
        for (int i = 1; i <= 12; i++) {
            saveKeyword.invoke(page, "词" + i);
        }
        SearchHistory history = stored();
        assertEquals(10, history.getList().size());
        assertEquals("词12", history.getList().get(0).getKeyword());
        assertEquals("词3", history.getList().get(9).getKeyword());

        saveKeyword.invoke(page, "词5");
        history = stored();
        assertEquals(10, history.getList().size());
        assertEquals("词5", history.getList().get(0).getKeyword());
        assertEquals("词12", history.getList().get(1).getKeyword());

        saveKeyword.invoke(page, "  ");
        assertEquals("词5", stored().getList().get(0).getKeyword());
    }

    @Test
    public void suggestionsShowAsTypedAndAHotRowOpensItsBook() {
        com.evveza.stub.server.AppServerStub.start();
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class).setup().visible().get();
        RecyclerView hot = search.findViewById(R.id.hot_search_rv);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.search_et)).setText("Clock");
        waitFor(() -> search.findViewById(R.id.search_associate_recyclerview) != null
                && ((RecyclerView) search.findViewById(R.id.search_associate_recyclerview)).getAdapter() != null
                && ((RecyclerView) search.findViewById(R.id.search_associate_recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView suggestions = search.findViewById(R.id.search_associate_recyclerview);
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 720, 1280);
        TextView first = suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vh_search_associate_text0);
        assertEquals("The Clockmaker's Apprentice", first.getText().toString());

        ((EditText) search.findViewById(R.id.search_et)).setText("");
        hot.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 720, 1280);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra(BookDetailActivity.EXTRA_BOOK_INFO).startsWith("book_id=1003"));
    }

    @Test
    public void aSearchRightAfterAnotherStillShowsRecommendations() {
        com.evveza.stub.server.AppServerStub.start();
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class).setup().visible().get();
        EditText input = search.findViewById(R.id.search_et);
        for (String word : new String[]{"kite", "zzzz"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> search.findViewById(R.id.search_recyclerview) != null
                    && ((RecyclerView) search.findViewById(R.id.search_recyclerview)).getAdapter() != null
                    && ((RecyclerView) search.findViewById(R.id.search_recyclerview)).getAdapter().getItemCount() > 0
                    && ((SearchResultFragment) search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment"))
                    .getKeywordCn().equals(word));
        }
        RecyclerView.Adapter<?> rows = ((RecyclerView) search.findViewById(R.id.search_recyclerview)).getAdapter();
        waitFor(() -> rows.getItemCount() > 0 && rows.getItemViewType(0) == 2);
        assertEquals("the recommendations block (type 2) heads the empty result", 2, rows.getItemViewType(0));
    }

    @Test
    public void pullingUpLoadsEachPageUpToAShortLastOne() throws Exception {
        com.evveza.stub.server.AppServerStub.start();
        SearchPageActivity search = Robolectric.buildActivity(SearchPageActivity.class).setup().visible().get();
        EditText input = search.findViewById(R.id.search_et);
        Thread.sleep(600);   // the search box ignores a search within half a second of the last one
        input.setText("e");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.findViewById(R.id.search_recyclerview) != null
                && ((RecyclerView) search.findViewById(R.id.search_recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        // All 21 books of the data set hold an "e": pages of 8 give 8, 8 and a short last page of 5.
        SearchResultFragment result = (SearchResultFragment) search.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        Field pageSize = SearchResultFragment.class.getDeclaredField("pageSize");
        pageSize.setAccessible(true);
        pageSize.setInt(result, 8);
        result.reload(true, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        SmartRefreshLayout refresh = search.findViewById(R.id.search_refreshLayout);
        for (int rows : new int[]{16, 22}) {
            waitFor(() -> refresh.getState() == RefreshState.None);
            refresh.autoLoadMore();
            waitFor(() -> list.getAdapter().getItemCount() == rows);
        }
        assertEquals("21 books and the end tip", 22, list.getAdapter().getItemCount());
        assertEquals(100, list.getAdapter().getItemViewType(21));
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void deletedHistoryStaysGoneWhenTheOlderPreferencesFileHeldIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(SearchPageActivity.EXTRA_HISTORY_KEY, "{\"list\":[{\"keyword\":\"夜行\"}]}").commit();
        Method clear = SearchPageActivity.class.getDeclaredMethod("clearHistory");
        clear.setAccessible(true);
        clear.invoke(page);
        Method read = SearchPageActivity.class.getDeclaredMethod("getHistoryJson");
        read.setAccessible(true);
        assertEquals("", read.invoke(page));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void historyEntryShowsItsKeyword() {
        SearchHistoryItem book = new SearchHistoryItem("夜行", 1, 12);
        assertEquals("夜行", book.getContent());
        assertNull(Util.Gson.fromJson("", SearchHistory.class));
    }

    private SearchHistory stored() {
        String json = DefaultKV.getInstance(RuntimeEnvironment.getApplication())
                .getValue(SearchPageActivity.EXTRA_HISTORY_KEY, "");
        return Util.Gson.fromJson(json, SearchHistory.class);
    }
}
