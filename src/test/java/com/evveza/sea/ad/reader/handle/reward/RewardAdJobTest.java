package com.evveza.sea.ad.reader.handle.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.R;
import com.evveza.adreader.util.AppHelper;
import com.evveza.adreader.ui.read.readPage.recommend.view.ReadPacketTipDialog;
import com.evveza.sea.ad.base.response.reward.RewardAdapter;
import com.evveza.sea.ad.base.response.reward.RewardListener;
import com.evveza.sea.ad.base.response.reward.RewardLoader;
import com.evveza.sea.ad.partner.mintegral.template.reward.MintegralRewardVideoLoader;

import java.util.ArrayList;
import java.util.List;

import app.model.user.UserSaveInfo;
import app.session.UserInfoHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A reward ad in the reader: the red-packet dialog's button requests the reward video of its
 * position (config from the app server stand-in, ad from the AdMob stand-in); watched to the end,
 * the reward reaches the dialog's own handler, which closes the dialog and tells the reader.
 */
@RunWith(AppTestRunner.class)
public class RewardAdJobTest {

    @BeforeClass
    public static void server() {
        com.evveza.stub.server.AppServerStub.start();
    }

    @Test
    public void redPacketRewardVideoGrantsTheRewardToTheReader() {
        AppHelper.putBoolPref("user_agreement", true);
        AppHelper.putBoolPref("user_privacy_next", true);
        // Ads go to signed-in (bound) users only: the user as the app keeps it after a sign-in.
        UserSaveInfo user = new UserSaveInfo();
        user.userId = "52001";
        user.isBind = 1;
        UserInfoHolder.INSTANCE.setUserInfo(user);
        try {
            AppCompatActivity reader = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            List<Boolean> results = new ArrayList<>();
            ReadPacketTipDialog.show(reader, 1, 10, 2, 3, "1001", results::add);
            ReadPacketTipDialog dialog = (ReadPacketTipDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_container).performClick();
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);   // the position's config arrives on the HTTP thread
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of(true), results);
            assertFalse(dialog.isShowing());
        } finally {
            UserInfoHolder.INSTANCE.clearUserInfo();
        }
    }

    @Test
    public void mintegralRewardVideoRewardsOnceThenReportsTheClose() {
        com.evveza.sea.ad.base.config.AdContentConfig content = new com.evveza.sea.ad.base.config.AdContentConfig();
        content.placeId = "mintegral-unit";
        app.ad.info.AdRequest2 request = new app.ad.info.AdRequest2();
        request.slot = new com.evveza.sea.ad.base.config.AdContentItem(content);
        List<String> events = new ArrayList<>();
        RewardListener listener = (RewardListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RewardListener.class}, (proxy, method, args) -> { events.add(method.getName()); return null; });
        new MintegralRewardVideoLoader().loadRewardVideo(RuntimeEnvironment.getApplication(), request, new RewardLoader() {
            public void onAdLoaded(RewardAdapter ad) { ad.setListener(null, listener); }
            public void onAdLoaded(app.ad.core.AdView ad) {}
            public void onLoadError(int state, String event, app.ad.info.AdRequest2 config) {}
            public void onLoadFailure(int state, String event, app.ad.info.AdRequest2 config) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        // shown (onReward2), rewarded once when the video completes, then closed (onClicked)
        assertEquals(List.of("onReward2", "onReward", "onClicked"), events);
    }
}
