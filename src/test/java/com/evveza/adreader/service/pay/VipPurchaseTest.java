package com.evveza.adreader.service.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.bean.pay.ChapterContent;
import com.evveza.adreader.bean.read.SuperUnlockCfg;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.service.db.ChapterDao;
import com.evveza.adreader.service.read.ChapterProgress;
import com.evveza.adreader.ui.read.readPage.paging.ChapterText;
import com.evveza.adreader.view.webview.WebViewJsBridge;
import com.evveza.adreader.view.webview.YYCustomWebView;
import com.evveza.adreader.view.webview.YYWebViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying VIP from the VIP page (opened as the book detail page opens it, paid through the page's
 * bridge call): no store answers under Robolectric, so the flow ends with an error, the user stays
 * without VIP and a locked chapter stays locked.
 */
@RunWith(AppTestRunner.class)
public class VipPurchaseTest {

    @Test
    public void aVipPurchaseEndsUnpaidAndTheChapterStaysLocked() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.showAndSetStatusBarColorWithTrace(from, ActionUrl.URL_AD_VIP, "privilegeAd", "", "3B3B3B", "11-1-1");
        Intent next = shadowOf(from).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        YYCustomWebView webView = ((YYWebViewGroup) page.findViewById(R.id.webview)).getmWebView();
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(webView).getJavascriptInterface(YYCustomWebView.JS_NAME);

        bridge.monthlyPayment("w1", "vip_month", "{}");
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(ShadowToast.getLatestToast());
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.module_view_toast_message);
        // The store's failure reaches the page as the failure toast.
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("支付失"));
        assertFalse(AppPrefs.isVipActive());

        ChapterContent locked = new ChapterContent();
        locked.setTitle("Chapter 11");
        locked.setContent("Locked text of chapter eleven.");
        locked.setIsLocked(1);
        ChapterDao.saveChapterContent(page, 9, 11, locked);
        SuperUnlockCfg cfg = new SuperUnlockCfg();
        cfg.setIsSuperUnlock(1);
        cfg.setChapterNum(3);
        ChapterText chapter = new ChapterText();
        chapter.loadChapter(page, 9, 11, null, cfg, new ChapterProgress(9));
        assertNotNull(chapter.getPayInfo());
        assertEquals(1, chapter.getPayInfo().getIsSuperUnlock());
        assertEquals(11, chapter.getPayInfo().getChapterId());
    }
}
