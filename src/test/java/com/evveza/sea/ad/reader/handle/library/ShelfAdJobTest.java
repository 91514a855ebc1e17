package com.evveza.sea.ad.reader.handle.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.AppTestRunner;
import com.evveza.sea.ad.base.view.single.AdSingle;

import java.util.ArrayList;
import java.util.List;

import adhandle.AdHandleConfig;
import ads.render.AdLifecycle;
import app.ad.core.AdView;
import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The shelf's top ad: the handle the shelf uses for it (site 11) gets the position's config from
 * the app server stand-in and a native ad from the AdMob stand-in, and hands the shelf a rendered
 * ad view that goes into the shelf's ad slot.
 */
@RunWith(AppTestRunner.class)
public class ShelfAdJobTest {

    @BeforeClass
    public static void server() {
        com.evveza.stub.server.AppServerStub.start();
    }

    @Test
    public void shelfTopAdIsRenderedIntoItsSlot() {
        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        try {
            AppCompatActivity shelf = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            List<AdLifecycle> loaded = new ArrayList<>();
            MixedLibraryHandle handle = new MixedLibraryHandle(11, 0, 0);
            handle.setLoader(new AdHandleConfig() {
                @Override public void onAdShown() { }
                @Override public void onError(int code, String msg) { }
                @Override public void onAdClicked() { }
                @Override public void onAdLoaded(AdLifecycle view) { loaded.add(view); }
                @Override public void onAdClosed(AdLifecycle view) { }
                @Override public void onAdInterval(int adInterval) { }
                @Override public void onAdRendered(AdView adView) { }
            });
            handle.setActivity(shelf);
            for (int i = 0; i < 100 && loaded.isEmpty(); i++) {
                java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // the config arrives on the HTTP thread
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, loaded.size());
            View adView = ((AdSingle) loaded.get(0)).getAdView();
            assertNotNull(adView);
            FrameLayout slot = new FrameLayout(shelf);
            ((AdSingle) loaded.get(0)).attachToContainer(slot);
            assertEquals(1, slot.getChildCount());
            handle.onDestroy();
        } finally {
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }
}
