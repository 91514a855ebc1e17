package com.evveza.adreader.ui.main.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import ad.reader.prefs.AdPrefs;
import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The welfare page's ads besides its reward videos: the sign-in dialog's ad (position 41) and
 * the insert ads the page's scripts ask the bridge for (positions 32 and 47). The page's part
 * (its scripts calling the bridge) is played by the test, as a WebView here runs no page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelfarePageAdsTest {

    private static int users;

    @Before
    public void signedInUser() {
        com.evveza.stub.server.AppServerStub.start();
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        // Ads go to signed-in (bound) users only.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "5300" + (++users);
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
    }

    @After
    public void signOut() {
        UserInfoHolder.INSTANCE.clearUserInfo();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(100_000_000L);   // HTTP answers arrive on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Opens the welfare tab from its app link, as a page or push of the app does. */
    private static BookWelfareFragment openWelfareTab() {
        MainActivity from = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.openDeepLink(from, "evveza://tabV2/bookWelfare", "", "", 0, "");
        Intent link;
        do {
            link = shadowOf(from).getNextStartedActivity();
        } while (link != null && !MainActivity.class.getName().equals(link.getComponent().getClassName()));
        assertNotNull(link);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (BookWelfareFragment) main.getSupportFragmentManager()
                .findFragmentByTag(BookWelfareFragment.class.getName());
    }

    private static WebViewJsBridge bridge(BookWelfareFragment welfare) {
        YYCustomWebView page = ((YYWebViewGroup) welfare.getView().findViewById(R.id.book_welfare_webView)).getmWebView();
        return (WebViewJsBridge) shadowOf(page).getJavascriptInterface(YYCustomWebView.JS_NAME);
    }

    /** The page's insert ads shown today (the app counts each one it is handed to show). */
    private static int insertAdsShown() {
        int n = 0;
        while (AdPrefs.isWelfareInsertAdShowCountReached(n + 1)) {
            n++;
        }
        return n;
    }

    @Test
    public void theSignDialogShowsItsAd() {
        BookWelfareFragment welfare = openWelfareTab();
        // The page's sign-in dialog: its ad position has a native ad, which goes into the
        // dialog's ad group instead of the fallback tip.
        bridge(welfare).openWelfareSignDialog("10", "40", "", "signDone()");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment dialog = welfare.getParentFragmentManager().findFragmentByTag("tag_welfare_sign");
        ViewGroup ad = dialog.getView().findViewById(R.id.welfard_dialog_ad_group);
        waitFor(() -> ad.getChildCount() > 0);
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The ad's texts: its description as the style's headline, its title below it.
        assertEquals("Ad description", ((TextView) ad.findViewById(R.id.ad_mix_screen_commerce_style2_title)).getText().toString());
        assertTrue(((TextView) ad.findViewById(R.id.ad_mix_screen_commerce_style2_desc)).getText().toString().startsWith("Ad title"));
    }

    @Test
    public void thePagesInsertAdsAreShownAsThePageAsks() {
        WebViewJsBridge bridge = bridge(openWelfareTab());
        int before = insertAdsShown();
        // The page loads its insert ad (position 32): an interstitial is loaded and handed over
        // to show (the app counts it then).
        bridge.loadInsertScreenAd();
        waitFor(() -> insertAdsShown() > before);
        assertEquals(before + 1, insertAdsShown());

        // Its "show" (position 47) waits for today's login prompt for a non-VIP reader.
        bridge.showInsertScreenAd(false);
        waitFor(() -> insertAdsShown() > before + 1);
        assertEquals(before + 1, insertAdsShown());
        AppPrefs.markLoginDialogShown();
        bridge.showInsertScreenAd(false);
        waitFor(() -> insertAdsShown() > before + 1);
        assertEquals(before + 2, insertAdsShown());
        // Once per page.
        bridge.showInsertScreenAd(false);
        waitFor(() -> insertAdsShown() > before + 2);
        assertEquals(before + 2, insertAdsShown());
    }
}
