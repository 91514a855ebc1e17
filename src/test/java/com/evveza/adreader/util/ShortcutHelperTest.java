package com.evveza.adreader.util;

import static org.junit.Assert.assertEquals;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.evveza.adreader.AppTestRunner;
import com.evveza.adreader.bean.app.ShortcutBean;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher shortcuts that the app info configures.
 */
@RunWith(AppTestRunner.class)
public class ShortcutHelperTest {

    private static List<ShortcutBean> config(int entryType) {
        ShortcutBean bean = new ShortcutBean();
        bean.entryType = entryType;
        return Collections.singletonList(bean);
    }

    @Test
    public void aNewConfigReplacesAReadShortcutThatWasDisabled() {
        ShortcutManager system = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // No book read yet: the read shortcut is published and disabled, and Android drops a
        // disabled dynamic shortcut.
        ShortcutHelper.getInstance().withShortcutBeans(config(ShortcutHelper.ENTRY_TYPE_READ)).publishShortcuts();
        system.removeAllDynamicShortcuts();

        ShortcutHelper.getInstance().withShortcutBeans(config(ShortcutHelper.ENTRY_TYPE_WELFARE)).publishShortcuts();
        List<ShortcutInfo> shown = system.getDynamicShortcuts();
        assertEquals(1, shown.size());
        assertEquals(ShortcutHelper.WELFARE_SHORTCUT, shown.get(0).getId());
    }
}
