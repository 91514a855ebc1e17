package com.evveza.adreader.ui.main.rankList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BookRankListActivity;
import com.evveza.adreader.activity.BookStoreRankListActivity;
import com.evveza.adreader.activity.BookVaultConditionActivity;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.RankListActivity;
import com.evveza.adreader.ui.main.bookstore.bannerlist.RankBannerListActivity;
import com.evveza.adreader.util.AppHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import tab.TabTitleView;

/**
 * A rank list opened from the store shows the server's ranked books in their order, the rank tree
 * each rank with its books, a block's banner-list link the block's books, the rank page's other
 * rank tab its books, also as a store channel, whose full first page loads the next; the book
 * vault opened for a class shows only the books of that class.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RankAndVaultTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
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

    /** Texts of the visible views, each list's rows laid out one by one so all are bound. */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            RecyclerView list = (RecyclerView) v;
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
                if (row != null) texts(row.itemView, out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Activity open(Class<? extends Activity> screenClass, Intent intent) {
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().visible().get();
        waitFor(() -> false);
        return screen;
    }

    @Test
    public void rankListShowsTheRankedBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankListActivity.startRankListActivity(main, 1, "Most Read", "", "");
        Activity rank = open(RankListActivity.class, shadowOf(main).getNextStartedActivity());
        List<String> shown = new ArrayList<>();
        texts(rank.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.indexOf("The Clockmaker's Apprentice") >= 0);
        assertTrue(shown.toString(), shown.indexOf("The Clockmaker's Apprentice") < shown.indexOf("The Quiet Library"));
    }

    @Test
    public void rankPagesOtherRankTabListsItsBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.handleDeepLinkInternal(main, "evveza://tabV4/rank/index/v4/0/1/0/0", "Ranks", "", 1);
        Activity rank = open(BookRankListActivity.class, shadowOf(main).getNextStartedActivity());
        ArrayList<View> tabs = new ArrayList<>();
        rank.findViewById(android.R.id.content).findViewsWithText(tabs, "Completed", View.FIND_VIEWS_WITH_TEXT);
        tabs.stream().filter(v -> v instanceof TabTitleView).findFirst().get().performClick();
        waitFor(() -> false);
        ViewPager pages = rank.findViewById(R.id.book_rank_list_new_view_pager);
        List<String> shown = new ArrayList<>();
        texts(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView(), shown);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper") && shown.contains("Paper Kites"));
        assertFalse(shown.toString(), shown.contains("The Quiet Library"));
    }

    @Test
    public void rankPageRotatedKeepsOneRankList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.handleDeepLinkInternal(main, "evveza://tabV4/rank/index/v4/0/1/0/0", "Ranks", "", 1);
        ActivityController<BookRankListActivity> rank = Robolectric.buildActivity(BookRankListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        waitFor(() -> false);
        rank.recreate();
        waitFor(() -> false);
        assertEquals(1, rank.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.rl_rank_list).count());
    }

    @Test
    public void storeRankChannelListsEachRanksBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        List<String> shown = shown(chartsTab(main, "Completed"));
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper") && shown.contains("Paper Kites"));
        assertFalse(shown.toString(), shown.contains("The Quiet Library"));
    }

    @Test
    public void storeRankChannelsFullFirstPageLoadsTheNextPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View page = chartsTab(main, "Top Rated");
        // Top Rated's first page holds 20 of the data set's 21 books; the 21st is on page 2.
        assertFalse(shown(page).contains("The Last Caravan"));
        // Reading on past the last row asks for the next page.
        for (int i = 0; i < 5 && !shown(page).contains("The Last Caravan"); i++) swipeUp(main);
        List<String> shown = shown(page);
        assertTrue(shown.toString(), shown.contains("The Last Caravan") && shown.contains("No more"));
    }

    @Test
    public void rankPagesFilterAfterATabTwoAwayListsTheCategorysBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.handleDeepLinkInternal(main, "evveza://tabV4/rank/index/v4/0/1/0/0", "Ranks", "", 1);
        Activity rank = open(BookRankListActivity.class, shadowOf(main).getNextStartedActivity());
        // Completed is two tabs away: the pager lets Most Read go and brings it back.
        tapEach(rank.findViewById(R.id.magic_indicator), "Completed", "Most Read");
        ViewGroup pages = rank.findViewById(R.id.book_rank_list_new_view_pager);
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) page = pages.getChildAt(i);
        }
        // The filter bar opens its list of categories; Romance is chosen there.
        ((View) page.findViewById(R.id.item_rank_screening_tv).getParent()).performClick();
        waitFor(() -> false);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(rank.getWindowManager())).getViews();
        ArrayList<View> romance = new ArrayList<>();
        windows.get(windows.size() - 1).findViewsWithText(romance, "Romance", View.FIND_VIEWS_WITH_TEXT);
        View row = romance.get(0);
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        android.widget.ListView options = (android.widget.ListView) row.getParent();
        options.performItemClick(row, options.getPositionForView(row), 0);
        waitFor(() -> false);
        List<String> books = shown(page);
        assertTrue(books.toString(), books.contains("Paper Kites") && books.contains("Orchard Road"));
        assertFalse(books.toString(), books.contains("The Clockmaker's Apprentice") || books.contains("All"));
    }

    @Test
    public void rankTreeShowsEachRanksBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookStoreRankListActivity.startBookStoreRankActivity(main, "1", "Ranks", "");
        Activity tree = open(BookStoreRankListActivity.class, shadowOf(main).getNextStartedActivity());
        List<String> shown = new ArrayList<>();
        texts(tree.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.indexOf("Most Read") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Most Read") < shown.indexOf("The Clockmaker's Apprentice"));
        assertTrue(shown.toString(), shown.contains("Top Rated"));
    }

    @Test
    public void storeBlocksBannerListLinkShowsItsBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.handleDeepLinkInternal(main, "evveza://bookStore/v4/section/bannerList/11", "Editor's Picks", "", 1);
        Activity banners = open(RankBannerListActivity.class, shadowOf(main).getNextStartedActivity());
        List<String> shown = new ArrayList<>();
        texts(banners.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.contains("Editor's Picks"));
        assertTrue(shown.toString(), shown.contains("The Clockmaker's Apprentice"));
    }

    @Test
    public void vaultFilterShowsTheBooksOfTheClass() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookVaultConditionActivity.startBookSelectedFiltration(main, "1", "Adventure", "", "", "1");
        Activity vault = open(BookVaultConditionActivity.class, shadowOf(main).getNextStartedActivity());
        List<String> shown = new ArrayList<>();
        texts(vault.findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper"));
        assertTrue(shown.toString(), shown.contains("North of the River"));
        assertTrue(shown.toString(), !shown.contains("Paper Kites"));
    }

    /** Taps each named title within the view in turn, letting each page load. */
    private static void tapEach(View in, String... titles) {
        for (String text : titles) {
            ArrayList<View> title = new ArrayList<>();
            in.findViewsWithText(title, text, View.FIND_VIEWS_WITH_TEXT);
            title.get(0).performClick();
            waitFor(() -> false);
        }
    }

    /** Opens the store's Charts channel, a rank page (feedPage 3) inside the store's pager, at its tab. */
    private static View chartsTab(MainActivity main, String tab) {
        main.findViewById(R.id.tool_bar_book_store).performClick();
        waitFor(() -> main.findViewById(R.id.magic_indicator) != null
                && shown(main.findViewById(R.id.magic_indicator)).contains("Charts"));
        tapEach(main.findViewById(android.R.id.content), "Charts", tab);
        ViewPager pages = main.findViewById(R.id.book_rank_list_new_view_pager);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** Drags a finger up the screen, as a user scrolling down a list. */
    private static void swipeUp(Activity screen) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 1000, 0));
        for (int y = 900; y >= 100; y -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 360, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 360, 100, 0));
        waitFor(() -> false);
    }

    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    @Test
    public void vaultTabBackFromAnotherListsItsOwnBooks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tool_bar_book_select).performClick();
        waitFor(() -> main.findViewById(R.id.book_store_view_pager_1) != null
                && shown(main.findViewById(R.id.book_store_view_pager_1)).contains("The Lighthouse Keeper"));
        View tabs = main.findViewById(R.id.magic_indicator_1);
        View pages = main.findViewById(R.id.book_store_view_pager_1);
        // Two tabs away the pager saves the Adventure page and restores it on the way back.
        for (String tab : List.of("Fantasy", "Adventure")) {
            ArrayList<View> title = new ArrayList<>();
            tabs.findViewsWithText(title, tab, View.FIND_VIEWS_WITH_TEXT);
            title.get(0).performClick();
            waitFor(() -> shown(pages).contains(tab.equals("Fantasy") ? "The Quiet Library" : "The Lighthouse Keeper"));
        }
        List<String> books = shown(pages);
        assertTrue(books.toString(), books.contains("The Lighthouse Keeper"));
        assertTrue(books.toString(), !books.contains("The Clockmaker's Apprentice"));
    }
}
