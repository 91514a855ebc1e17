package com.evveza.adreader.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evveza.adreader.ui.user.account.AccountLoginCodes;
import com.evveza.adreader.wxapi.WechatApi;
import com.evveza.common.eventbus.BusStringEvent;
import com.evveza.stub.signin.WechatSignIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evveza.adreader.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
