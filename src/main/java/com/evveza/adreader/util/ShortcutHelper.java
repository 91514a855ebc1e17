/*
 * Builds the app's launcher shortcuts and publishes them through ShortcutManager, which is
 * obtained only on API 25 and above; without it the methods that need it return early. A caller
 * sets the entries with withShortcutBeans and then calls publishShortcuts. That clears the system
 * and local shortcuts, turns each bean of a known entry type into a ShortcutInfo via addShortcut,
 * and sets the collected list as the dynamic shortcuts. The continue-reading shortcut takes its
 * label from the last book name in preferences, and is disabled when no last book id is stored.
 * updateShortcut later refreshes one shortcut in place, or republishes everything when that
 * shortcut had been disabled.
 */
package com.evveza.adreader.util;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ShortcutActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.app.ShortcutBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutHelper {
    /**
     * Set when the continue-reading shortcut is added and reset by clearDynamicShortcuts;
     * updateShortcut does nothing while it is false.
     */
    public boolean readShortcutAdded;
    /**
     * Entries to publish, set by withShortcutBeans; null or empty means publishShortcuts only
     * clears.
     */
    private List<ShortcutBean> shortcutBeans;

    /**
     * 上一次阅读的书的id
     */
    public String lastBookId = "";
    /**
     * Preference key read by getLastBookId; the field above caches the value once it is non-empty.
     */
    public static final String LAST_BOOK_ID_KEY = "shortcut_last_book_id";

    /**
     * 上一次阅读的书的名字
     */
    public String lastBookName = "";
    /**
     * Read by getLastBookName with the same caching; the value is embedded in the continue-reading
     * label.
     */
    public static final String LAST_BOOK_NAME_KEY = "shortcut_last_book_name";

    /**
     * 上一次阅读的书当前阅读章节
     */
    public int lastBookOffset = 0;
    /**
     * Unlike id and name, the offset and the shelf flag are re-read from preferences on every
     * getter call.
     */
    public static final String LAST_BOOK_OFFSET_KEY = "shortcut_last_book_Offset";

    /**
     * 上一次阅读的书是否在书架
     */
    public boolean lastBookInBookShelf = true;
    public static final String LAST_BOOK_IN_SHELF_KEY = "shortcut_last_book_is_in_book_shelf";

    public static final String READ_SHORTCUT = "shortcut_read";
    public static final String LAST_BOOK_SHORTCUT = "shortcut_last_book";

    public static final String CLEAR_SHORTCUT = "shortcut_clear";
    public static final String WELFARE_SHORTCUT = "shortcut_welfare";

    private boolean paused = false;

    /**
     * Extra key under which each shortcut's intent carries its bean's entry type.
     */
    public static final String BUNDLE_TYPE_KEY = "shortcut_bundle_type";

    private static ShortcutHelper instance;

    /**
     * Null below API 25, in which case addShortcut, clearDynamicShortcuts, disableAllShortcuts and
     * updateShortcut return early.
     */
    private ShortcutManager shortcutManager;
    /**
     * Shortcuts collected by addShortcut and waiting to be published; emptied by
     * clearDynamicShortcuts.
     */
    private final List<ShortcutInfo> dynamicShortcutInfos;
    /**
     * Set when the continue-reading shortcut was published disabled; it makes updateShortcut
     * republish instead of updating.
     */
    private boolean readShortcutDisabled;
    /**
     * publishShortcuts handles only 1 (clear), 2 (welfare) and 3 (continue reading); beans with 4
     * to 9 or any other type produce no shortcut there.
     */
    public static final int ENTRY_TYPE_CLEAR = 1;
    public static final int ENTRY_TYPE_WELFARE = 2;
    public static final int ENTRY_TYPE_READ = 3;
    public static final int ENTRY_TYPE_4 = 4;
    public static final int ENTRY_TYPE_5 = 5;
    public static final int ENTRY_TYPE_6 = 6;
    public static final int ENTRY_TYPE_7 = 7;
    public static final int ENTRY_TYPE_8 = 8;
    public static final int ENTRY_TYPE_9 = 9;

    public static final String BOOK_ID_KEY = "key_book_id";
    public static final String CHAPTER_ID_KEY = "key_chapter_id";


    private ShortcutHelper() {
        // The ShortcutManager service is requested only on API 25+, leaving shortcutManager null
        // otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            /**
             * 获取动态快捷方式管理器： ShortcutManager
             */
            shortcutManager =  EvveZaApplication.getContext().getSystemService(ShortcutManager.class);
        }

        dynamicShortcutInfos = new ArrayList<>();
    }

    public static ShortcutHelper getInstance() {
        // Created on first call; the second null check inside the lock keeps two racing callers
        // from both constructing an instance.
        if (instance == null) {
            synchronized (ShortcutHelper.class) {
                if (instance == null) {
                    instance = new ShortcutHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param activityClass 点击后进入的页面
     * @param bundle        点击后需要携带的
     * @param shortcutId    快捷入口的唯一id
     * @param shortLabels   快捷入口的短标题
     * @param longLabels    快捷入口的长标题
     * @param iconResId     快捷入口的图标 id
     */
    public void addShortcut(Class<?> activityClass, Bundle bundle, String shortcutId, String shortLabels, String longLabels, @DrawableRes int iconResId) {
        if (shortcutManager == null) {
            return;
        }
        // Recorded so publishShortcuts and updateShortcut know the continue-reading shortcut is in
        // the current set.
        if (READ_SHORTCUT.equals(shortcutId)) {
            readShortcutAdded = true;
        }
        // The bundle becomes the intent's extras, and ACTION_VIEW is the action the shortcut
        // launches with.
        Intent intent = new Intent(EvveZaApplication.getContext(), activityClass);
        intent.putExtras(bundle);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo shortcutInfo = null;
        // Reaching here means shortcutManager is set, which only happens on API 25+, so
        // shortcutInfo is built before it is appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutInfo = new ShortcutInfo.Builder(EvveZaApplication.getContext(), shortcutId)
                    .setShortLabel(shortLabels)
                    .setLongLabel(longLabels)
                    .setIcon(Icon.createWithResource(EvveZaApplication.getContext(), iconResId))
                    .setIntent(intent)
                    .build();
        }
        // Only queued locally; nothing reaches the launcher until publishShortcuts calls
        // setDynamicShortcuts. The same id added twice is queued twice.
        dynamicShortcutInfos.add(shortcutInfo);
    }

    /**
     * 把准备好的快捷入口列表发布到系统
     */
    public void publishShortcuts() {
        // This must run first so the old system shortcuts and the local list are dropped before
        // the list is rebuilt.
        getInstance().clearDynamicShortcuts();

        // With no beans the method stops after clearing, leaving no dynamic shortcuts published.
        if (shortcutBeans == null || shortcutBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < shortcutBeans.size(); i++) {
            ShortcutBean shortcutBean = shortcutBeans.get(i);
            Bundle bundle = new Bundle();
            // Each launched intent carries the entry type of the bean it was built from.
            bundle.putInt(BUNDLE_TYPE_KEY, shortcutBean.entryType);
            switch (shortcutBean.entryType) {
                case ENTRY_TYPE_CLEAR:
                    getInstance().addShortcut(ShortcutActivity.class, bundle, CLEAR_SHORTCUT, "手机存储不足/卡顿？", "手机存储不足/卡顿？", R.drawable.icon_shortcut_clear);
                    break;
                case ENTRY_TYPE_WELFARE:
                    getInstance().addShortcut(ShortcutActivity.class, bundle, WELFARE_SHORTCUT, "阅读领奖励", "阅读领奖励", R.drawable.icon_shortcut_welfare);
                    break;
                case ENTRY_TYPE_READ:
                    // The label embeds the last book name from preferences; with none stored, the
                    // brackets enclose an empty title.
                    getInstance().addShortcut(ShortcutActivity.class, bundle, READ_SHORTCUT, "继续阅读《" + getInstance().getLastBookName() + "》", "继续阅读《" + getInstance().getLastBookName() + "》", R.drawable.icon_shortcut_read);
                    break;
            }
        }
        // setDynamicShortcuts replaces the whole published set with the collected list; an empty
        // list skips publishing.
        if (dynamicShortcutInfos.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager.setDynamicShortcuts(dynamicShortcutInfos);
            // A continue-reading shortcut with no stored book id is still published, then disabled
            // at once. The flag makes the next updateShortcut rebuild the whole set instead.
            if (readShortcutAdded && TextUtils.isEmpty(getLastBookId())) {
                readShortcutDisabled = true;
                shortcutManager.disableShortcuts(Collections.singletonList(READ_SHORTCUT));
            }
        }
    }

    /**
     * 禁用所有快捷入口
     */
    public void disableAllShortcuts() {
        if (shortcutManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Disables every current dynamic shortcut, one id per call; a null or empty list
            // returns without any call.
            List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
            if (shortcuts == null || shortcuts.size() <= 0) {
                return;
            }
            for (ShortcutInfo shortcutInfo : shortcuts) {
                shortcutManager.disableShortcuts(Collections.singletonList(shortcutInfo.getId()));
            }
        }
    }


    public String getLastBookId() {
        // The preference is read only while the cached value is empty. Once a non-empty id is
        // cached, later preference changes are not seen unless the public field is reset.
        if (TextUtils.isEmpty(lastBookId)) {
            lastBookId = AppHelper.getStringPref(LAST_BOOK_ID_KEY, "");
        }
        return lastBookId;
    }

    public boolean isLastBookInBookShelf() {
        // Re-read on every call with default true; the field only mirrors the last read.
        lastBookInBookShelf = AppHelper.getBoolPref(LAST_BOOK_IN_SHELF_KEY, true);
        return lastBookInBookShelf;
    }

    public String getLastBookName() {
        if (TextUtils.isEmpty(lastBookName)) {
            lastBookName = AppHelper.getStringPref(LAST_BOOK_NAME_KEY, "");
        }
        return lastBookName;
    }

    public int getLastBookOffset() {
        // Re-read on every call with default 0.
        lastBookOffset = AppHelper.getIntPref(LAST_BOOK_OFFSET_KEY, 0);
        return lastBookOffset;
    }

    public boolean isPaused() {
        return paused;
    }

    public void clearDynamicShortcuts() {
        if (shortcutManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();
            // Flags and the pending list are reset before the system check, so they are cleared
            // even when nothing is published.
            readShortcutAdded = false;
            readShortcutDisabled = false;
            if (dynamicShortcutInfos != null) {
                dynamicShortcutInfos.clear();
            }
            if (shortcutInfos == null || shortcutInfos.size() <= 0) {
                return;
            }
            disableAllShortcuts(); //清除旧的快捷入口之前先disable
            // Removes every published dynamic shortcut, after the disable above, so
            // publishShortcuts can set the new list on an empty set.
            shortcutManager.removeAllDynamicShortcuts();

        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 配置快捷入口列表
     */
    public ShortcutHelper withShortcutBeans(List<ShortcutBean> shortcutBeans) {
        // Stores the list reference itself and returns this, so publishShortcuts can be chained.
        this.shortcutBeans = shortcutBeans;
        return this;
    }

    /**
     * 动态更新某个快捷入口
     */
    public void updateShortcut(Class<?> activityClass, Bundle bundle, String shortcutId, String shortLabels, String longLabels, @DrawableRes int iconResId) {
        // Only acts while the continue-reading shortcut is in the last published set.
        if (!readShortcutAdded) {
            return;
        }
        // A disabled continue-reading shortcut is rebuilt from the beans by publishShortcuts,
        // which reads the book name and id again; the arguments passed here are then not used.
        if (readShortcutDisabled) {
            publishShortcuts();
            return;
        }
        if (shortcutManager == null) {
            return;
        }
        Intent intent = new Intent(EvveZaApplication.getContext(), activityClass);
        intent.putExtras(bundle);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo shortcutInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutInfo = new ShortcutInfo.Builder(EvveZaApplication.getContext(), shortcutId)
                    .setShortLabel(shortLabels)
                    .setLongLabel(longLabels)
                    .setIcon(Icon.createWithResource(EvveZaApplication.getContext(), iconResId))
                    .setIntent(intent)
                    .build();
            // updateShortcuts changes only published shortcuts with a matching id, replacing their
            // labels, icon and intent.
            shortcutManager.updateShortcuts(Collections.singletonList(shortcutInfo));
        }
    }

}
