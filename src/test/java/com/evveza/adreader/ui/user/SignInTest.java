package com.evveza.adreader.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.MainActivity;
import com.evveza.adreader.activity.WebViewActivity;
import com.evveza.adreader.service.db.AppPrefs;
import com.evveza.adreader.ui.user.account.AccountLoginCodes;
import com.evveza.adreader.ui.user.account.LoginActivity;
import com.evveza.adreader.ui.user.login.PrivacyDialogFragment;
import com.evveza.adreader.ui.user.login2.NewLoginActivity;
import com.evveza.adreader.util.AppHelper;
import com.evveza.common.ClickUtil;
import com.evveza.stub.server.AppServerStub;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.session.UserInfoHolder;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * WeChat login: with no signed-in WeChat the request gives no code and no login goes on; with a
 * code, the waiting login screens get it as event 200 and bind it through the server. Phone login
 * takes only the code sent; Google and Facebook login start their SDKs' screens.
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
        app.model.user.UserSaveInfo guest = new app.model.user.UserSaveInfo();
        guest.userId = "52001";
        UserInfoHolder.INSTANCE.setUserInfo(guest);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_get_code).performClick();
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A wrong code is refused with the server's message.
        ((EditText) login.findViewById(R.id.et_code)).setText("9999");
        last.setLong(null, 0L);
        login.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 50 && !"verification code is wrong".equals(toastText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertEquals("verification code is wrong", toastText());
        assertFalse(AppPrefs.isLoggedIn());

        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        last.setLong(null, 0L);
        login.findViewById(R.id.tv_ok).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(AppPrefs.isAccountStatusOne());
        // Signed in to the phone's own account (a switch of user), which can open the cloud shelf.
        assertTrue(AppPrefs.isLoggedIn());
        assertFalse("52001".equals(AppPrefs.getUserId()));
        assertTrue(login.isFinishing());
    }

    public static String toastText() {
        return ShadowToast.getLatestToast() == null ? null : ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.module_view_toast_message)).getText().toString();
    }

    @Test
    public void aWechatCodeBindsWechatThroughTheServer() throws Exception {
        AppServerStub.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(new BusStringEvent(WechatApi.EVENT_WECHAT_CODE, "code-2"));
        for (int i = 0; i < 50 && !AppPrefs.isLoggedIn(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(AppPrefs.isLoggedIn());
        assertFalse(UserInfoHolder.INSTANCE.getUserInfo().getWechatId().isEmpty());
    }

    @Test
    public void aWechatCodeReachesAnOpenWebPageAndBindsWechat() throws Exception {
        AppServerStub.start();
        // Only the web page waits for the code: screens of earlier tests leave the bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app.model.user.UserSaveInfo guest = new app.model.user.UserSaveInfo();
        guest.userId = "52002";
        UserInfoHolder.INSTANCE.setUserInfo(guest);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.handleDeepLink(from, "https://h5.reader.example/benefit", "Benefit", "");
        Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        EventBus.getDefault().post(new BusStringEvent(WechatApi.EVENT_WECHAT_CODE, "code-3"));
        for (int i = 0; i < 50 && TextUtils.isEmpty(UserInfoHolder.INSTANCE.getUserInfo().getWechatId()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertFalse(TextUtils.isEmpty(UserInfoHolder.INSTANCE.getUserInfo().getWechatId()));
    }

    @Test
    public void newLoginScreenStartsGoogleAndFacebookSignIn() {
        // The manifest's init provider started the SDK with the app's id.
        assertTrue(FacebookSdk.isInitialized());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.ll_login_google).performClick();
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(login.getPackageManager()).installPackage(facebookApp);
        login.findViewById(R.id.ll_login_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyDialogComesBackWhenTheScreenIsRecreated() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        PrivacyDialogFragment.newInstance(controller.get().getSupportFragmentManager(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getName()) instanceof PrivacyDialogFragment);
    }
}
