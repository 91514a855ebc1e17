package com.evveza.adreader.widget.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.util.AppHelper;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The desktop widgets, placed on the home screen: the reading widget invites to read while no
 * book was read and shows the last book read afterwards; so does the benefit widget. Placing the
 * first reading widget earns the server's desktop award, VIP time.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = DesktopWidgetTest.ProviderUpdates.class)
public class DesktopWidgetTest {

    /**
     * Robolectric 4.18 does not shadow updateAppWidget(ComponentName, RemoteViews), which the
     * widgets call: as on Android, it updates every widget of the provider.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final ShadowAppWidgetManager widgets =
            Shadow.extract(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

    @Test
    public void readingWidgetShowsTheLastBookRead() {
        View empty = widgets.getViewFor(widgets.createWidget(AppWidget.class, R.layout.app_widget));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.to_new_content_tv).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.read_content_tv).getVisibility());

        BookShelfItem book = new BookShelfItem();
        book.setBookId(1001);
        book.setBookName("The Lighthouse Keeper");
        AppHelper.putStringPref("shortcut_last_book", new Gson().toJson(book));
        View last = widgets.getViewFor(widgets.createWidget(AppWidget.class, R.layout.app_widget));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The Lighthouse Keeper", ((TextView) last.findViewById(R.id.read_content_tv)).getText().toString());
        assertEquals(View.GONE, last.findViewById(R.id.to_new_content_tv).getVisibility());
    }

    @Test
    public void benefitWidgetInvitesToReadWhileNoBookWasRead() {
        View view = widgets.getViewFor(widgets.createWidget(AppBenefitWidget.class, R.layout.app_widget_benefit));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.widget_benefit_default_history_desc),
                ((TextView) view.findViewById(R.id.tv_read_history)).getText().toString());
    }

    @Test
    public void placingTheFirstReadingWidgetGrantsTheServersAward() {
        com.evveza.stub.server.AppServerStub.start();
        assertFalse(AppPrefs.isVipActive());
        // Android tells the provider that its first widget was placed.
        new AppWidget().onReceive(RuntimeEnvironment.getApplication(), new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        for (int i = 0; i < 100 && !AppPrefs.isVipActive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
        }
        assertTrue(AppPrefs.isVipActive());
    }
}
