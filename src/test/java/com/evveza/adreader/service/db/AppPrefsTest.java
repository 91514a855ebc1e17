package com.evveza.adreader.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.cloudyShelf.CloudyBookReportBean;
import com.evveza.adreader.util.AppHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The preferences the app keeps through AppHelper (in DefaultKV) and the AppPrefs rules built on
 * them: the stored read settings, the VIP end time check and the pending
 * cloud-shelf reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    /** Makes EvveZaApplication.getContext() answer with the test application. */
    static void attachApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new EvveZaApplication(), app);
    }

    @Before
    public void setUp() throws Exception {
        attachApp();
    }

    @Test
    public void readSettingsSurviveSave() {
        assertNull(AppPrefs.getReadSetting());
        ReadSettingInfo info = new ReadSettingInfo();
        info.setNight(true);
        info.setSkin(3);
        info.setFontSize(23);
        info.setBgColor(0xFFE9DBB9);
        info.save();

        ReadSettingInfo loaded = AppPrefs.getReadSetting();
        assertNotNull(loaded);
        assertTrue(loaded.isNight());
        assertEquals(3, loaded.getSkin());
        assertEquals(23, loaded.getFontSize());
        assertEquals(0xFFE9DBB9, loaded.getBgColor());
    }

    @Test
    public void vipIsActiveOnlyUntilItsEndTime() {
        AppPrefs.setVipEndTime(new Date(System.currentTimeMillis() + 60 * 60 * 1000L));
        assertTrue(AppPrefs.isVipActive());
        AppPrefs.setVipEndTime(new Date(System.currentTimeMillis() - 60 * 1000L));
        assertFalse(AppPrefs.isVipActive());
    }

    @Test
    public void cloudyReportsAreKeptUntilRemoved() {
        BookInfo book = new BookInfo();
        book.setSiteBookID(1001);
        book.setSource("store");
        assertTrue(AppPrefs.isNotInCloudyReport(1001));

        AppPrefs.addCloudyBookReport(new CloudyBookReportBean(book));
        assertFalse(AppPrefs.isNotInCloudyReport(1001));
        CloudyBookReportBean stored = AppHelper.fromJsonSafe(AppPrefs.getCloudyBooksNeedReport().iterator().next(), CloudyBookReportBean.class);
        assertEquals(1002, stored.getChapterIndex());

        AppPrefs.removeCloudyBookReport(1001);
        assertTrue(AppPrefs.isNotInCloudyReport(1001));
    }

    @Test
    public void jsonConversionOfApiData() {
        List<Integer> list = AppHelper.convertObjectType("[1,2,3]", new com.google.gson.reflect.TypeToken<List<Integer>>() {
        }.getType());
        assertEquals(Arrays.asList(1, 2, 3), list);
        assertNull(AppHelper.fromJsonSafe("{not json", BookInfo.class));
        BookInfo info = AppHelper.convertObject(AppHelper.fromJsonSafe("{\"siteBookID\":7,\"name\":\"n\"}", java.util.Map.class), BookInfo.class);
        assertEquals(7, info.getSiteBookID());
        assertEquals("n", info.getName());
    }
}
