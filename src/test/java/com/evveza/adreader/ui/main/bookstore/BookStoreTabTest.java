package com.evveza.adreader.ui.main.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreContract;
import com.evveza.adreader.ui.main.bookstore.page.BookStorePagePresenter;
import com.evveza.adreader.ui.main.bookstore.page.assemble.AssembleAdapter;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookStore.BookStoreFeedTitle;
import com.evveza.adreader.viewHolder.bookStore.BookStoreRenderObject;
import com.evveza.adreader.viewHolder.bookStore.FeedBigImgViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bean.FeedBlock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The store tab of the main screen: it shows the channels of the server's store as tabs and the
 * chosen channel's blocks as rows of their view holders, and a book row opens the book's detail.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookStoreTabTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void showsTheChannelsBlocksAndOpensABooksDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_book_store).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The server answers on its own threads: wait (wall clock) for the blocks' rows.
        for (int i = 0; i < 30; i++) {
            RecyclerView rows = main.findViewById(R.id.book_store_item_recyclerview);
            if (rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        List<String> tabs = new ArrayList<>();
        texts(main.findViewById(R.id.magic_indicator), tabs);
        assertEquals(List.of("Featured", "Fantasy", "Romance"), tabs.subList(0, 3));

        RecyclerView list = main.findViewById(R.id.book_store_item_recyclerview);
        List<BaseViewHolder> rows = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(p);
            rows.add(row);
            texts(row.itemView, shown);
        }
        assertTrue(rows.stream().anyMatch(r -> r instanceof BookStoreFeedTitle));
        assertTrue(shown.toString(), shown.contains("The Lighthouse Keeper"));
        assertTrue(shown.toString(), shown.contains("The Quiet Library"));

        FeedBigImgViewHolder book = (FeedBigImgViewHolder) rows.stream()
                .filter(r -> r instanceof FeedBigImgViewHolder).findFirst().get();
        list.scrollToPosition(book.getAdapterPosition());
        book.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("BookDetailActivity"));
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
    public void blocksMoreLinksOpenTheBannerListRankListClassifyAndListPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_book_store).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The store's page, and its list, is made when the server's answer arrives.
        waitFor(() -> {
            RecyclerView rows = main.findViewById(R.id.book_store_item_recyclerview);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = main.findViewById(R.id.book_store_item_recyclerview);

        List<String> opened = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            View more = list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.header_with_sub_more);
            if (more == null || more.getVisibility() != View.VISIBLE) continue;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            more.performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(List.of("RankBannerListActivity", "BookRankListActivity", "ClassifyActivity", "ListLevelPageActivity"), opened);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickTab(MainActivity main, String name) {
        View tab = withText(main.findViewById(R.id.magic_indicator), name);
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
    }

    private static RecyclerView assembleList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof AssembleAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = assembleList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The names of the assemble page's rows as they show (an image row shows none), and how many rows. */
    private static List<String> assembleRows(MainActivity main) {
        RecyclerView list = assembleList(main.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int p = 0; p < ((AssembleAdapter) list.getAdapter()).getData().size(); p++) {
            texts(list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.tv_rank_name), names);
        }
        names.add(((AssembleAdapter) list.getAdapter()).getData().size() + " rows");
        return names;
    }

    @Test
    public void assembleChannelShowsItsListsOnceAndOpensThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.findViewById(R.id.tool_bar_book_store).performClick();
        waitFor(() -> withText(main.findViewById(R.id.magic_indicator), "Book Lists") != null);
        clickTab(main, "Book Lists");
        // The first page holds three lists; the rest come with the next page, the page after is empty.
        List<String> expected = List.of("Most\nRead", "Staff\nShelf", "Short\nReads", "Completed", "5 rows");
        waitFor(() -> assembleRows(main).equals(expected));
        assertEquals(expected, assembleRows(main));

        // A tab two away and back: the page shows its lists again, once.
        clickTab(main, "Fantasy");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickTab(main, "Book Lists");
        waitFor(() -> assembleRows(main).equals(expected));
        assertEquals(expected, assembleRows(main));

        // A rank list opens its list page, a type 10 list its banner list.
        RecyclerView list = assembleList(main.getWindow().getDecorView());
        List<String> opened = new ArrayList<>();
        for (int p = 0; p < 2; p++) {
            // The app drops a second tap within 500 ms (wall clock): tap until the screen opens.
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            waitFor(() -> {
                row.performClick();
                return shadowOf(main).peekNextStartedActivity() != null;
            });
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(List.of("AssembleLevelPageActivity", "RankBannerListActivity"), opened);
    }

    /** A store page's view that keeps the rows of each page it is given. */
    private static BookStoreContract.BookStoreContractView pageView(List<List<BookStoreRenderObject>> pages) {
        return (BookStoreContract.BookStoreContractView) java.lang.reflect.Proxy.newProxyInstance(
                BookStoreTabTest.class.getClassLoader(), new Class<?>[]{BookStoreContract.BookStoreContractView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showPageData")) {
                        pages.add((List<BookStoreRenderObject>) args[0]);
                    }
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                });
    }

    private static FeedBlock cardBlock(int id, String cards) {
        FeedBlock block = new FeedBlock();
        block.blockId = id;
        block.blockType = 3;
        block.tabPages = cards;
        return block;
    }

    private static final String PICKS = "[{\"id\":12,\"style\":5,\"displayName\":\"Picks\",\"list\":[{\"bookId\":1},{\"bookId\":2},{\"bookId\":3}]}]";

    @Test
    public void anEmptyOneRowCardKeepsTheBlocksAfterIt() {
        // A card of style 10 puts all its books in one row; with no books the next block still shows.
        List<List<BookStoreRenderObject>> pages = new ArrayList<>();
        FeedBlock empty = cardBlock(1, "[{\"id\":11,\"style\":10,\"displayName\":\"New\",\"list\":[]}]");
        new BookStorePagePresenter(pageView(pages)).handleSections(List.of(empty, cardBlock(2, PICKS)), "", true);
        // The second block's row of three books (render type 8) is on the page.
        assertTrue(pages.get(0).stream().anyMatch(o -> o.id == 12 && o.type == 8));
    }

    @Test
    public void aSecondPageEndingInACardBlockWithoutCardsIsShown() {
        List<List<BookStoreRenderObject>> pages = new ArrayList<>();
        BookStorePagePresenter presenter = new BookStorePagePresenter(pageView(pages));
        presenter.handleSections(List.of(cardBlock(2, PICKS)), "", true);
        presenter.handleSections(List.of(cardBlock(4, PICKS), cardBlock(5, "")), "", false);
        assertEquals(2, pages.size());
        assertTrue(pages.get(1).stream().anyMatch(o -> o.id == 12 && o.type == 8));
    }
}
