package com.evveza.adreader.ui.main.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.CloudyBookShelfActivity;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.shelf.BookShelfManager2;
import com.evveza.adreader.ui.dialogFragment.NewUserSignDialog;
import com.evveza.adreader.ui.splash.SplashPresenter;
import com.evveza.adreader.util.CashSignDialogHelper;
import com.evveza.adreader.util.RaffleDialogManager;
import com.evveza.adreader.util.cache.AppConfigManager;
import app.model.user.UserSaveInfo;
import com.evveza.adreader.view.dlg.NewUserRaffleDialog;
import com.evveza.adreader.view.dlg.PullCloudyBooksDialog;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The shelf tab of the main screen: it lists the user's books (the server's shelf of a new
 * user), opens the tapped one in the reader, in edit mode deletes the selected ones, and after
 * a sign-in takes the cloud shelf's books onto the device when the user agrees, then opens the
 * cloud shelf; an offer that the new-user raffle kept out comes on the shelf's next resume.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookShelfTabTest {

    @BeforeClass
    public static void startServer() {
        com.evveza.stub.server.AppServerStub.start();
    }

    private MainActivity main;
    private RecyclerView shelf;

    private void openShelf() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shelf = main.findViewById(R.id.book_shelf_recyclerview);
        shelf.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shelf.layout(0, 0, 720, 1280);
    }

    /** The rows of the shelf's books, in shelf order (each scrolled into view to be bound). */
    private List<BaseViewHolder> bookRows() {
        List<BaseViewHolder> rows = new ArrayList<>();
        for (int p = 0; p < shelf.getAdapter().getItemCount(); p++) {
            shelf.scrollToPosition(p);
            shelf.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder holder = shelf.findViewHolderForAdapterPosition(p);
            if (!(holder instanceof BaseViewHolder)) continue;
            Object row = ((BaseViewHolder) holder).viewRenderObject;
            if (row instanceof BookShelfRenderObject && ((BookShelfRenderObject) row).bookShelfItem != null
                    && ((BookShelfRenderObject) row).bookShelfItem.isNetType()
                    && ((BookShelfRenderObject) row).bookShelfItem.getBookId() > 0) {
                rows.add((BaseViewHolder) holder);
            }
        }
        return rows;
    }

    private static String nameOf(BaseViewHolder row) {
        return ((TextView) row.rootView.findViewById(R.id.book_name)).getText().toString();
    }

    /** A tap on the row starts the reader on its book. */
    private void assertOpensTheReader(BaseViewHolder row, int bookId) {
        row.rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(bookId), next.getStringExtra("keyBookId"));
    }

    private static int bookIdOf(BaseViewHolder row) {
        return ((BookShelfRenderObject) row.viewRenderObject).bookShelfItem.getBookId();
    }

    @Test
    public void listsTheUsersBooksAndOpensTheTappedOne() {
        openShelf();
        List<BaseViewHolder> rows = bookRows();
        List<Integer> shelfIds = BookShelfManager2.getInstance().getRealBookIds();
        assertTrue(shelfIds.size() > 0);
        assertEquals(shelfIds.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(shelfIds.get(i).intValue(), bookIdOf(rows.get(i)));
            assertEquals(BookShelfManager2.getInstance().getBookItemById(shelfIds.get(i)).getBookName(), nameOf(rows.get(i)));
        }

        BaseViewHolder first = rows.get(0);
        int bookId = bookIdOf(first);
        assertOpensTheReader(first, bookId);
    }

    @Test
    public void offlineABookWhoseChapterIsStoredStillOpens() {
        openShelf();
        BaseViewHolder first = bookRows().get(0);
        int bookId = bookIdOf(first);
        ChapterContent stored = new ChapterContent();
        stored.setTitle("第一章");
        stored.setContent("天亮了。");
        ChapterDao.saveChapterContent(main, bookId,
                BookShelfManager2.getInstance().getBookItemById(bookId).getChapterIndex(), stored);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        assertOpensTheReader(first, bookId);
    }

    @Test
    public void editModeDeletesTheSelectedBook() {
        openShelf();
        BaseViewHolder first = bookRows().get(0);
        int bookId = bookIdOf(first);
        int books = BookShelfManager2.getInstance().getRealBookIds().size();
        first.rootView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_menu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tool_bar).getVisibility());

        main.findViewById(R.id.tv_edit_menu_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(BookShelfManager2.getInstance().containsBook(bookId));
        assertEquals(books - 1, BookShelfManager2.getInstance().getRealBookIds().size());
        assertEquals(View.GONE, main.findViewById(R.id.edit_menu).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tool_bar).getVisibility());
    }

    /** The server answers on other threads: idles the main looper until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void signingInPullsTheCloudShelfOntoTheDevice() {
        // The new-user raffle, which the sign-in's app info brings, has popped up today already.
        AppPrefs.setRaffleShowTime();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        UserSaveInfo user = com.evveza.common.util.Util.Gson.fromJson(
                "{\"userId\":\"52001\",\"token\":\"t52001\",\"aliId\":\"a52001\"}", UserSaveInfo.class);
        AppPrefs.switchAccount(user, 0);
        waitFor(AppPrefs::isShowPullCloudyState);
        controller.pause().resume();
        // The day's sign-in red packet pops up over the shelf first: the user closes it, and the
        // shelf's next show makes the offer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_new_user_seven_sign_x).performClick();
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PullCloudyBooksDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PullCloudyBooksDialog);
        dialog.findViewById(R.id.bt_jump).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of(1003), BookShelfManager2.getInstance().getRealBookIds());
        assertEquals(1005, BookShelfManager2.getInstance().getBookItemById(1003).getChapterIndex());

        // The jump button's cloud shelf opens when the shelf shows again.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        controller.pause().resume();
        Intent cloudy = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudyBookShelfActivity.class.getName(), cloudy.getComponent().getClassName());
    }

    @Test
    public void theSignInRedPacketOnTheShelfsNextShowOpensItsLink() throws InterruptedException {
        // The app info of the start carries the sign-in red packet; the raffle has popped up today.
        AppPrefs.setRaffleShowTime();
        new SplashPresenter(null).loadAppInfo();
        waitFor(() -> AppConfigManager.getInstance().getCash7SignIn() != null);
        openShelf();
        // Back on the shelf from the store tab, the day's packet pops up.
        main.findViewById(R.id.tool_bar_book_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        main.findViewById(R.id.tool_bar_bookshelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewUserSignDialog sign = (NewUserSignDialog) main.getSupportFragmentManager()
                .findFragmentByTag(CashSignDialogHelper.CASH7_SIGN_IN_KEY);
        assertTrue(sign.getDialog().isShowing());

        // Its button opens its link, the welfare tab, in place of the packet.
        sign.getDialog().findViewById(R.id.dialog_new_user_seven_sign_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("s"));
        assertTrue(sign.getDialog() == null || !sign.getDialog().isShowing());
    }

    @Test
    public void theCloudShelfOfferMissedUnderTheRaffleComesOnTheNextResume() {
        // The app info of the start carries the new user's raffle, which pops up over the shelf.
        new SplashPresenter(null).loadAppInfo();
        waitFor(() -> AppConfigManager.getInstance().getCashRaffleCfg() != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
        Dialog raffle = ShadowDialog.getLatestDialog();

        // The guest signs in and comes back to the shelf, where the raffle is still up.
        UserSaveInfo user = com.evveza.common.util.Util.Gson.fromJson(
                "{\"userId\":\"52002\",\"token\":\"t52002\",\"aliId\":\"a52002\"}", UserSaveInfo.class);
        AppPrefs.switchAccount(user, 0);
        waitFor(AppPrefs::isShowPullCloudyState);
        controller.pause().resume();
        BookShelfFragment shelfTab = (BookShelfFragment) main.getSupportFragmentManager()
                .findFragmentByTag(BookShelfFragment.class.getName());
        waitFor(() -> shelfTab.cloudyDialogTask.getData() != null);
        assertTrue(raffle.isShowing());

        // Once the raffle is closed, the shelf's next resume makes the offer.
        raffle.findViewById(R.id.iv_close).performClick();
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PullCloudyBooksDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof PullCloudyBooksDialog && offer.isShowing());
        offer.findViewById(R.id.bt_cancel).performClick();
    }

    @Test
    public void aRecheckSayingTodaysDrawIsUsedClosesTheRaffleAndReturns() throws InterruptedException {
        // The app info of the start carries the new user's raffle, which pops up over the shelf.
        new SplashPresenter(null).loadAppInfo();
        waitFor(() -> AppConfigManager.getInstance().getCashRaffleCfg() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
        Dialog raffle = ShadowDialog.getLatestDialog();
        assertTrue(raffle.isShowing());

        // A later app info, answered on a worker thread, says today's draw is used up.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        AppBasicInfo.CashRaffleCfgBean cfg = com.evveza.common.util.Util.Gson.fromJson(
                "{\"activateTime\":\"" + now + "\",\"lastDrawTime\":\"" + now + "\"}", AppBasicInfo.CashRaffleCfgBean.class);
        Thread worker = new Thread(() -> RaffleDialogManager.getInstance().checkCashRaffleBean(cfg));
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse("the recheck never returned", worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(raffle.isShowing());
    }
}
