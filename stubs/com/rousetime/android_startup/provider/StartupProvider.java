// Stand-in for android-startup (io.github.idisfkj:android-startup), which no registry here serves.
package com.rousetime.android_startup.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.StartupManager;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the startups that its manifest meta-data names (value "android.startup"), together with the
 * startups they depend on, before the Application's onCreate; a meta-data entry with value
 * "android.startup.provider.config" names the {@link StartupProviderConfig}. The main thread waits
 * for the startups that ask for it.
 */
public class StartupProvider extends ContentProvider {
    static final String STARTUP = "android.startup";
    static final String PROVIDER_CONFIG = "android.startup.provider.config";

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) return false;
        Bundle metaData;
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(context.getPackageName(), getClass().getName()), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Map<String, AndroidStartup<?>> startups = new LinkedHashMap<>();
        Deque<String> names = new ArrayDeque<>();
        StartupConfig config = null;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                if (STARTUP.equals(value)) {
                    names.add(key);
                } else if (PROVIDER_CONFIG.equals(value)) {
                    config = ((StartupProviderConfig) newInstance(key)).getConfig();
                }
            }
        }
        while (!names.isEmpty()) {
            String name = names.poll();
            if (startups.containsKey(name)) continue;
            AndroidStartup<?> startup = (AndroidStartup<?>) newInstance(name);
            startups.put(name, startup);
            if (startup.dependencies() != null) {
                for (Class<?> dependency : startup.dependencies()) names.add(dependency.getName());
            }
            if (startup.dependenciesByName() != null) names.addAll(startup.dependenciesByName());
        }
        List<AndroidStartup<?>> list = new ArrayList<>(startups.values());
        new StartupManager.Builder().addAllStartup(list).setConfig(config).build(context).start().await();
        return true;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
