package com.evveza.adreader.ui.readhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.R;

import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.QueryCloudyShelfBean;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.EvveZaDbHelper;
import com.evveza.adreader.ui.bookdetail.BookDetailActivity;
import com.evveza.adreader.ui.readhistory.adapter.ReadHistoryAdapter;
import com.evveza.adreader.ui.readhistory.fragment.CloudyBookShelfFragment;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

/**
 * Reading history: the list shows one row per book read, with no section title or footer rows,
 * and a further page adds its rows after the first; in manage mode, a delete that leaves rows
 * keeps "select all" on the right button. The cloud shelf loads more after a full page and stops
 * after a short one.
 */
@RunWith(AppTestRunner.class)
public class ReadHistoryListTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    @Test
    public void rowsFollowTheHistory() {
        ReadHistoryAdapter adapter = new ReadHistoryAdapter(RuntimeEnvironment.getApplication(), null);
        List<BookReadHistoryItem> history = new ArrayList<>();
        history.add(item(11));
        history.add(item(12));
        adapter.setHistoryData(new ArrayList<>(), history);
        assertEquals(2, adapter.getItemCount());

        List<BookReadHistoryItem> more = new ArrayList<>();
        more.add(item(13));
        adapter.appendHistory(new ArrayList<>(), more);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void deletingOneOfTwoRowsLeavesSelectAllOnTheRightButton() throws InterruptedException {
        // The reader saves its history off the main thread.
        Thread save = new Thread(() -> AppDatabase.getInstance().getBookReadHistoryDao().insert(item(1001), item(1002)));
        save.start();
        save.join();
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rl_book_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(600);   // the second load of the list lands, and the last guarded tap is over half a second old
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = activity.findViewById(R.id.tv_right);
        right.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.tv_book_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("全选", right.getText().toString());
    }

    @Test
    public void manageModeActsOnTheShownListAfterTheScreenIsRecreated() throws InterruptedException {
        Thread save = new Thread(() -> AppDatabase.getInstance().getBookReadHistoryDao().insert(item(1001), item(1002)));
        save.start();
        save.join();
        ActivityController<ReadHistoryActivity> controller = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible();
        controller.recreate();
        ReadHistoryActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_right).performClick();

        View shown = null;
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.evveza.adreader.ui.readhistory.fragment.ReadHistoryFragment) {
                shown = page.getView();
            }
        }
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_bottom_root).getVisibility());
    }

    @Test
    public void theCloudShelfLoadsMorePagesUntilItsLastOne() throws InterruptedException {
        // The cloud shelf is for a signed-in (bound) user; the stand-in's one book there is a short, last page.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        ((ViewPager) activity.findViewById(R.id.vp_page)).setCurrentItem(1);
        CloudyBookShelfFragment cloud = null;
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CloudyBookShelfFragment) {
                cloud = (CloudyBookShelfFragment) page;
            }
        }
        RecyclerView shelf = cloud.requireView().findViewById(R.id.rl_book_list);
        for (int i = 0; i < 100 && (shelf.getVisibility() != View.VISIBLE || shelf.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SmartRefreshLayout paging = cloud.requireView().findViewById(R.id.refreshLayout);
        assertFalse("load-more goes on past the last page", paging.autoLoadMore());

        // A full page of 50 leaves more to load.
        StringBuilder fifty = new StringBuilder("[");
        for (int id = 1; id <= 50; id++) {
            fifty.append(id > 1 ? "," : "").append("{\"bookId\":").append(id).append("}");
        }
        List<QueryCloudyShelfBean.ListBean> page = new Gson().fromJson(fifty + "]",
                new TypeToken<List<QueryCloudyShelfBean.ListBean>>() { }.getType());
        cloud.onShelfLoaded(page, true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("load-more is off with pages left", paging.autoLoadMore());
    }

    @Test
    public void openingTheHistoryDropsABookTheServerDeleted() throws InterruptedException {
        Thread save = new Thread(() -> AppDatabase.getInstance().getBookReadHistoryDao().insert(item(999)));
        save.start();
        save.join();
        Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible();
        BookReadHistoryItem[] left = {item(999)};
        for (int i = 0; i < 100 && left[0] != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Thread query = new Thread(() -> left[0] = AppDatabase.getInstance().getBookReadHistoryDao().findById(999));
            query.start();
            query.join();
        }
        assertNull(left[0]);
    }

    @Test
    public void aBookTakenOffTheShelfOpensItsDetailFromTheCloudShelf() {
        BookInfo info = new BookInfo();
        info.setSiteBookID(1003);
        BookShelfItem onShelf = new BookShelfItem(info);
        EvveZaDbHelper.getInstance().insertEntity(onShelf);
        ReadHistoryActivity activity = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible().get();
        CloudyBookShelfFragment cloud = null;
        for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CloudyBookShelfFragment) {
                cloud = (CloudyBookShelfFragment) page;
            }
        }
        cloud.refreshShelfAdapter();
        EvveZaDbHelper.getInstance().deleteEntity(onShelf);
        cloud.refreshShelfAdapter();
        cloud.onCloudItemRemove(new Gson().fromJson("{\"bookId\":1003}", QueryCloudyShelfBean.ListBean.class));
        assertEquals(BookDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookTakenOffTheShelfOpensItsDetailFromTheHistoryOnResume() {
        BookInfo info = new BookInfo();
        info.setSiteBookID(1004);
        BookShelfItem onShelf = new BookShelfItem(info);
        EvveZaDbHelper.getInstance().insertEntity(onShelf);
        ActivityController<ReadHistoryActivity> controller = Robolectric.buildActivity(ReadHistoryActivity.class).setup().visible();
        EvveZaDbHelper.getInstance().deleteEntity(onShelf);
        controller.pause().resume();
        for (androidx.fragment.app.Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof com.evveza.adreader.ui.readhistory.fragment.ReadHistoryFragment) {
                ((com.evveza.adreader.ui.readhistory.fragment.ReadHistoryFragment) page).onItemOpen(item(1004));
            }
        }
        assertEquals(BookDetailActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static BookReadHistoryItem item(int bookId) {
        BookReadHistoryItem item = new BookReadHistoryItem();
        item.setBookId(bookId);
        return item;
    }
}
