package com.evveza.adreader.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.bean.bookVault.BookVaultConditionSearchDataBean;
import com.evveza.adreader.ui.classify.adapter.RankBookAdapter;
import com.evveza.adreader.ui.main.bookclassify.BookClassifyFragment;
import com.evveza.adreader.ui.classify.adapter.SimpleRankBookAdapter;
import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.evveza.adreader.viewHolder.bookStore.ClassifyTagViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import classifydata.ClassifyListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A classify rank page lists its books: the tag group heads the list, then one row per book of the
 * first page and of each appended page, in order. A page the pager let go (a tab two away) lists
 * its books again when it comes back. A category's channel tab shows its channel's store page, and its
 * isEnd tab lists the category's completed books. A short page ends paging; a full one leaves it on.
 * A drag on the classify page's header leaves it in place.
 */
@RunWith(AppTestRunner.class)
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

    private static RecyclerView shownList(Fragment page) {
        return page.requireView().findViewById(R.id.rl_book_list);
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void aRankPageTwoTabsAwayAndBackListsItsBooksAgain() throws InterruptedException {
        com.evveza.stub.server.AppServerStub.start();
        // Romance's rank tabs as the server's rank/secondPage gives them.
        BookClassifyBean.ClassifyBean romance = new Gson().fromJson("{\"id\":1,\"name\":\"Romance\",\"secondTabConfigs\":["
                + "{\"referId\":1,\"filed\":\"rank\",\"title\":\"Most Read\",\"orderBy\":\"readers\",\"isDefault\":1,"
                + "\"tagList\":[{\"id\":0,\"name\":\"All\"},{\"id\":1,\"name\":\"summer\"}]},"
                + "{\"referId\":2,\"filed\":\"rank\",\"title\":\"Top Rated\",\"orderBy\":\"score\"},"
                + "{\"referId\":3,\"filed\":\"rank\",\"title\":\"Completed\",\"orderBy\":\"fullFlag\"}]}", BookClassifyBean.ClassifyBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClassifyActivity.startFromClassify(main, 2, "", 1, "Romance", 1, "Romance", romance, "");
        ClassifyActivity page = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ViewPager pager = page.findViewById(R.id.vp_page);
        Fragment mostRead = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_page + ":0");
        // The server answers on its own threads.
        for (int i = 0; i < 100 && shownList(mostRead).getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RankBookAdapter adapter = (RankBookAdapter) shownList(mostRead).getAdapter();
        assertNotNull("Most Read came back unbound", adapter);
        assertEquals(List.of("Paper Kites", "Orchard Road"),
                adapter.getBooks().stream().map(BookVaultConditionSearchDataBean::getBookName).collect(Collectors.toList()));
        assertEquals(3, adapter.getItemCount());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The server answers on its own threads.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Romance's classify page as the store's classify block opens it (its Romance tag, then More), on its tab named so. */
    private static Fragment openRomanceTab(String tabName) throws InterruptedException {
        com.evveza.stub.server.AppServerStub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_book_store).performClick();
        waitFor(() -> main.findViewById(R.id.book_store_item_recyclerview) != null
                && ((RecyclerView) main.findViewById(R.id.book_store_item_recyclerview)).getAdapter().getItemCount() > 1);
        RecyclerView store = main.findViewById(R.id.book_store_item_recyclerview);
        View block = null;
        for (int p = 0; block == null; p++) {
            store.scrollToPosition(p);
            store.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            store.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder row = store.findViewHolderForAdapterPosition(p);
            if (row instanceof ClassifyTagViewHolder) block = row.itemView;
        }
        withText(block.findViewById(R.id.rc_tags), "Romance").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        block.findViewById(R.id.header_with_sub_more).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ClassifyActivity page = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        List<String> tabs = new ArrayList<>();
        texts(page.findViewById(R.id.mc_top), tabs);
        assertTrue(tabs.toString(), tabs.contains(tabName));
        ((ViewPager) page.findViewById(R.id.vp_page)).setCurrentItem(tabs.indexOf(tabName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_page + ":" + tabs.indexOf(tabName));
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void theChannelTabShowsItsChannelsStorePage() throws InterruptedException {
        Fragment channel = openRomanceTab("Romance");
        waitFor(() -> withText(channel.requireView(), "The Lighthouse Keeper") != null);
        List<String> shown = new ArrayList<>();
        texts(channel.requireView(), shown);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper"));
        assertEquals(shown.toString(), 1, shown.stream().filter("Guess you like"::equals).count());
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void theIsEndTabListsTheCategorysCompletedBooks() throws InterruptedException {
        Fragment finished = openRomanceTab("Finished");
        waitFor(() -> shownList(finished).getChildCount() > 1);
        List<String> shown = new ArrayList<>();
        texts(shownList(finished), shown);
        assertTrue(shown.toString(), shown.contains("Paper Kites"));
        assertFalse(shown.toString(), shown.contains("Orchard Road"));
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void dragOnTheClassifyHeaderDoesNotMoveIt() {
        BookClassifyActivity page = Robolectric.buildActivity(BookClassifyActivity.class).setup().visible().get();
        BookClassifyFragment classify = (BookClassifyFragment) page.getSupportFragmentManager().findFragmentByTag(BookClassifyFragment.class.getName());
        // The presenter's answer, with one banner.
        classify.showClassifyList(new Gson().fromJson("{\"classifyList\":[],\"bannerList\":[{\"id\":1,\"name\":\"b\"}]}", ClassifyListBean.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppBarLayout bar = page.findViewById(R.id.app_bar_layout);
        ViewGroup coordinator = (ViewGroup) bar.getParent();
        float x = bar.getWidth() / 2f;
        float y = bar.getHeight() / 2f;
        coordinator.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            coordinator.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        coordinator.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x, y - 150, 0));
        assertTrue("no scroll range", bar.getTotalScrollRange() > 0);
        assertEquals(0, bar.getTop());
    }

    /** Romance's tab (0 its rank tab, 1 its finished tab): the category's books make one short, last page. */
    private static void assertPagingStopsOnlyAfterAShortPage(int tab) throws InterruptedException {
        com.evveza.stub.server.AppServerStub.start();
        BookClassifyBean.ClassifyBean romance = new Gson().fromJson("{\"id\":1,\"name\":\"Romance\",\"secondTabConfigs\":["
                + "{\"referId\":1,\"filed\":\"rank\",\"title\":\"Most Read\",\"orderBy\":\"readers\",\"isDefault\":1},"
                + "{\"referId\":1,\"filed\":\"isEnd\",\"title\":\"Finished\",\"orderBy\":\"readers\"}]}", BookClassifyBean.ClassifyBean.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClassifyActivity.startFromClassify(main, 2, "", 1, "Romance", 1, "Romance", romance, "");
        ClassifyActivity page = Robolectric.buildActivity(ClassifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ((ViewPager) page.findViewById(R.id.vp_page)).setCurrentItem(tab);
        Fragment shown = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_page + ":" + tab);
        waitFor(() -> {
            RecyclerView.Adapter<?> a = shownList(shown).getAdapter();
            List<?> books = a instanceof RankBookAdapter ? ((RankBookAdapter) a).getBooks() : ((SimpleRankBookAdapter) a).getBooks();
            return books != null && !books.isEmpty();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SmartRefreshLayout paging = shown.requireView().findViewById(R.id.refreshLayout);
        assertFalse("load-more goes on past the last page", paging.autoLoadMore());

        // A full page of 20 leaves more to load.
        StringBuilder twenty = new StringBuilder("[");
        for (int id = 1; id <= 20; id++) {
            twenty.append(id > 1 ? "," : "").append("{\"id\":").append(id).append("}");
        }
        ((BookVaultContract.SearchView) shown).onLoadSuccess(books(twenty + "]"), true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("load-more is off with pages left", paging.autoLoadMore());
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void theRankTabLoadsMoreUntilAShortPage() throws InterruptedException {
        assertPagingStopsOnlyAfterAShortPage(0);
    }

    @Test
    @Config(application = EvveZaApplication.class)
    public void theFinishedTabLoadsMoreUntilAShortPage() throws InterruptedException {
        assertPagingStopsOnlyAfterAShortPage(1);
    }
}
