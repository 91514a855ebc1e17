package com.evveza.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evveza.data.conf.AppSettingConfig;
import com.evveza.data.conf.LoginConf;
import com.evveza.data.conf.SignHelper;
import com.gallatec.multi.ConfigProvider;
import com.gallatec.multi.MultiLanguageHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.session.KVStore;
import app.session.KVStoreAdapter;

/**
 * The rules of the key-value stores built on MMKV: DefaultKV's defaults, YYKv's separate tables,
 * settings written through to their table by ConfigProvider, the daily sign mark per user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueStoreTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MultiLanguageHelper.init(RuntimeEnvironment.getApplication());
        MultiLanguageHelper.instance.setStore(new KVStoreAdapter());
    }

    @Test
    public void defaultKvAnswersTheDefaultForMissingOrRemovedKeys() {
        DefaultKV kv = DefaultKV.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(7, (int) kv.getValue("t_missing", 7));
        kv.putValue("t_coin", 12);
        kv.remove("t_coin");
        assertFalse(kv.contains("t_coin"));
        assertEquals(0, (int) kv.getValue("t_coin", 0));
    }

    @Test
    public void yyKvTablesAreSeparate() {
        YYKv.putStringValueWithID("t_table_a", "k", "a");
        YYKv.putStringValueWithID("t_table_b", "k", "b");
        assertEquals("a", YYKv.getStringValueWithID("t_table_a", "k", ""));
        assertEquals("b", YYKv.decodeStringValueWithID("t_table_b", "k", ""));
        assertEquals(3, YYKv.getIntValueWithID("t_table_a", "none", 3));
    }

    @Test
    public void settingsWriteThroughToTheirTable() {
        LoginConf login = ConfigProvider.INSTANCE.get(LoginConf.class);
        login.setLoginType(3);
        assertEquals(3, login.getLoginType());
        assertEquals(3, (int) KVStore.INSTANCE.get("LoginConf", "loginType", -1));

        AppSettingConfig settings = ConfigProvider.INSTANCE.get(AppSettingConfig.class);
        settings.setSignWayOpen(true);
        assertTrue(ConfigProvider.INSTANCE.get(AppSettingConfig.class).isSignWayOpen());
        settings.setSignWayOpen(false);
        assertFalse(settings.isSignWayOpen());

        String uid = "u" + System.nanoTime();
        assertFalse(SignHelper.isSignedToday(uid));
        SignHelper.markSignedToday(uid);
        assertTrue(SignHelper.isSignedToday(uid));
        assertFalse(SignHelper.isSignedToday(uid + "x"));
    }

    @Test
    public void kvStoreGivesBackAStoredDouble() {
        KVStore.INSTANCE.put("t_double", "rate", 2.5d);
        assertEquals(2.5d, KVStore.INSTANCE.get("t_double", "rate", 0d), 0d);
    }
}
