package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.AppLauncher;
import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.search.SearchPageActivity;
import com.evveza.adreader.ui.setting.PersonalSettingActivity;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.adreader.view.dlg.NewUserRaffleDialog;
import com.evveza.adreader.view.dlg.PrivacyAgreementDlg;
import com.evveza.stub.server.AppServerStub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A user's walk from the app's start on a 360x740 dp phone by finger: each control on the way shows, on screen, and is reached. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = AppLauncher.ServiceHost.class)
public class StartWalkTest {

    @BeforeClass
    public static void startServer() {
        AppServerStub.start();
    }

    @Test
    public void everyWayInFromTheStartIsReachedByTouch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evveza.adreader");
        ActivityController<?> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().visible();
        assertTrue("no privacy dialog", ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDlg);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_ok));
        ActivityController<?> home = started(MainActivity.class, splash);
        splash.destroy();
        MainActivity main = (MainActivity) home.get();
        await("new-user raffle dialog", () -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
        Dialog raffle = ShadowDialog.getLatestDialog();
        touch(raffle.findViewById(R.id.iv_close));
        assertFalse("raffle dialog still shown", raffle.isShowing());
        // Shelf: the first book row opens the reader, Search the search page.
        tab(main, R.id.tool_bar_bookshelf, "BookShelfFragment");
        ViewGroup shelf = main.findViewById(R.id.book_shelf_recyclerview);
        await("book on the shelf", () -> shelf.getChildCount() > 0);
        touch(shelf.getChildAt(0));
        ActivityController<?> read = started(ReadActivity.class, home);
        await("chapter in the reader", () -> ((ReadActivity) read.get()).pageController.getCurChapter() != null);
        back(read, home);
        await("shelf without the open-book animation", () -> !main.findViewById(R.id.open_book_anim_view).isShown());
        touch(main.findViewById(R.id.top_bar_r_button));
        back(started(SearchPageActivity.class, home), home);
        // Store: a top tab title turns the pager to its page.
        View store = tab(main, R.id.tool_bar_book_store, "BookStoreFragment");
        ViewPager pages = store.findViewById(R.id.book_store_view_pager);
        await("store pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 1);
        ArrayList<View> title = new ArrayList<>();
        store.findViewById(R.id.magic_indicator)
                .findViewsWithText(title, pages.getAdapter().getPageTitle(1), View.FIND_VIEWS_WITH_TEXT);
        touch(title.get(0));
        assertEquals(1, pages.getCurrentItem());
        // Picks: a left category on the page shown (the pager's other pages lie beside it) gets checked.
        ViewPager picks = tab(main, R.id.tool_bar_book_select, "BookSelectedFragment").findViewById(R.id.book_store_view_pager_1);
        ViewGroup[] left = new ViewGroup[1];
        await("Picks categories", () -> (left[0] = IntStream.range(0, picks.getChildCount()).mapToObj(picks::getChildAt)
                .filter(p -> p.getLeft() == picks.getScrollX()).findFirst()
                .map(p -> (ViewGroup) p.findViewById(R.id.rg_left)).orElse(null)) != null && left[0].getChildCount() > 1);
        RadioButton category = (RadioButton) left[0].getChildAt(1);
        touch(category);
        assertTrue(category.getText() + " not checked", category.isChecked());
        // Personal: past the teen-mode dialog, Settings and the sign-in entry open their screens.
        View personal = tab(main, R.id.tool_bar_persional, "PersonalFragment");
        await("teen-mode dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_skip) != null);
        Dialog teen = ShadowDialog.getLatestDialog();
        touch(teen.findViewById(R.id.tv_skip));
        assertFalse("teen-mode dialog still shown", teen.isShowing());
        touch(personal.findViewById(R.id.account_manager_tv));
        back(started(PersonalSettingActivity.class, home), home);
        touch(personal.findViewById(R.id.person_login_u_name));
        started(NewLoginActivity.class, home);
    }

    /** A finger at the middle of the control, on its own window: it must reach the control, not one over it. */
    private static void touch(View v) throws InterruptedException {
        Thread.sleep(600); // ClickUtil ignores a second tap within 500 ms of wall-clock time
        int[] s = new int[2];
        v.getLocationOnScreen(s);
        int width = v.getResources().getDisplayMetrics().widthPixels, height = v.getResources().getDisplayMetrics().heightPixels;
        assertTrue(name(v) + " is not shown", v.isShown());
        assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name(v) + " is off the " + width + "x" + height + " screen",
                s[0] >= 0 && s[1] >= 0 && s[0] + v.getWidth() <= width && s[1] + v.getHeight() <= height);
        v.getLocationInWindow(s);
        float x = s[0] + v.getWidth() / 2f, y = s[1] + v.getHeight() / 2f;
        View root = v.getRootView(), target = v;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(200);
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        assertTrue(name(v) + " is not reached by a touch at its middle; on top there lies " + name(topAt(root, x, y)),
                target.isPressed());
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static String name(View v) {
        int[] s = new int[2];
        v.getLocationOnScreen(s);
        String id = v.getId() >>> 24 == 0x7f ? "#" + v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        return id + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "")
                + " [" + v.getWidth() + "x" + v.getHeight() + " @" + s[0] + "," + s[1] + "]";
    }

    /** The view drawn last at the point (in window pixels): what a finger there reaches, or what covers the others. */
    private static View topAt(View v, float x, float y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View c = ((ViewGroup) v).getChildAt(i);
            int[] l = new int[2];
            c.getLocationInWindow(l);
            if (c.isShown() && x >= l[0] && y >= l[1] && x < l[0] + c.getWidth() && y < l[1] + c.getHeight()) return topAt(c, x, y);
        }
        return v;
    }

    /** Touches a bottom tab; the root view of its fragment, once that shows. */
    private static View tab(MainActivity main, int tabId, String shown) throws InterruptedException {
        touch(main.findViewById(tabId));
        Fragment[] f = new Fragment[1];
        await(shown, () -> (f[0] = main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getClass().getSimpleName().equals(shown) && x.isVisible()).findFirst().orElse(null)) != null);
        return f[0].requireView();
    }

    /** The screen the last touch started, brought up over the one it came from as Android does. */
    private static ActivityController<?> started(Class<? extends Activity> expected, ActivityController<?> from)
            throws InterruptedException {
        Intent[] next = new Intent[1];
        await(expected.getSimpleName(),
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        from.pause();
        ActivityController<?> c = Robolectric.buildActivity(expected, next[0]).setup().visible();
        from.stop();
        return c;
    }

    private static void back(ActivityController<?> top, ActivityController<?> below) {
        top.pause();
        below.restart().resume();
        top.stop().destroy();
        idle(0);
    }

    /** Runs the main looper (and lets the HTTP threads of the server stand-in answer) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 300) throw new AssertionError("no " + what + " after 30 s");
            idle(100);
            Thread.sleep(20);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
