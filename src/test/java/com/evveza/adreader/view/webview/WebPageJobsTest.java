package com.evveza.adreader.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen opened the way the app opens a link, with its JS bridge reaching the app;
 * app links ("evveza://...") opening the screens they name.
 */
@RunWith(AppTestRunner.class)
public class WebPageJobsTest {

    @Test
    public void aWebLinkOpensThePageAndItsBridgeClosesTheScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.handleDeepLink(from, "https://h5.reader.example/benefit", "Benefit", "");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        YYCustomWebView webView = ((YYWebViewGroup) page.findViewById(R.id.webview)).getmWebView();
        assertEquals("https://h5.reader.example/benefit", shadowOf(webView).getLastLoadedUrl());
        // The page calls nativeObj.closeCurrentWebView().
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(webView).getJavascriptInterface(YYCustomWebView.JS_NAME);
        bridge.closeCurrentWebView();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appLinksOpenTheReaderAndTheShelfTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.handleDeepLink(from, "evveza://bookStore/bookRead?bookId=77", "", "push");
        Intent read = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("77", read.getStringExtra("keyBookId"));

        AppHelper.handleDeepLink(from, "evveza://tab/bookShelf", "", "");
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("path_bookshelf", tab.getStringExtra("intent_deep_link_path"));
    }

    @Test
    public void aDeepLinkIntentToTheMainScreenOpensItsWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("intent_deep_link_path", "path_web")
                .putExtra("intent_deep_link_uri", "https://h5.reader.example/act/1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("https://h5.reader.example/act/1", next.getStringExtra("url_data"));
    }

    @Test
    public void aBrowserLinkOnMobileDataWaitsForTheConfirm() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.handleDeepLink(from, "https://h5.reader.example/benefit", "Benefit", "");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        YYCustomWebView webView = ((YYWebViewGroup) page.findViewById(R.id.webview)).getmWebView();
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(webView).getJavascriptInterface(YYCustomWebView.JS_NAME);
        bridge.openUrlByBrowser("https://www.example.com/", true, "Open it on mobile data?");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
