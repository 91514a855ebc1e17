package com.evveza.adreader.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evveza.adreader.R;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.user.account.AccountLoginCodes;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.common.ClickUtil;
import com.evveza.stub.server.AppServerStub;
import com.facebook.FacebookSdk;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.stub.signin.WechatSignIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * WeChat login: with no signed-in WeChat the request gives no code and no login goes on; with a
 * code, the waiting login screens get it as event 200. Third-party logins announce themselves
 * with their own event codes.
 */
@RunWith(AppTestRunner.class)
public class SignInTest {

    private BusStringEvent received;

    @Subscribe
    public void onCode(BusStringEvent event) {
        received = event;
    }

    @After
    public void tearDown() {
        WechatSignIn.setAuthCode(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void wechatCodeReachesTheLoginScreensOnlyWhenSignedIn() {
        EventBus.getDefault().register(this);
        WechatApi.getInstance().registerApp(RuntimeEnvironment.getApplication());

        assertFalse(WechatApi.getInstance().requestWechatCode("account_manager_wechat_login"));
        assertNull(received);

        WechatSignIn.setAuthCode("code-1");
        assertTrue(WechatApi.getInstance().requestWechatCode("account_manager_wechat_login"));
        assertEquals(WechatApi.EVENT_WECHAT_CODE, received.code);
        assertEquals("code-1", received.event);
    }

    @Test
    public void loginTypesMapToTheirEvents() {
        assertEquals(104, AccountLoginCodes.eventCodeFor(AccountLoginCodes.TYPE_FACEBOOK));
        assertEquals(105, AccountLoginCodes.eventCodeFor(AccountLoginCodes.TYPE_GOOGLE));
        assertEquals(0, AccountLoginCodes.eventCodeFor(3));
    }

    @Test
    public void phoneLoginSignsInAndClosesTheLoginScreen() throws Exception {
        AppServerStub.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_get_code).performClick();
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        login.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(AppPrefs.isAccountStatusOne());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newLoginScreenOpensWithTheFacebookSdkStarted() {
        // The manifest's init provider started the SDK with the app's id.
        assertTrue(FacebookSdk.isInitialized());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
    }
}
