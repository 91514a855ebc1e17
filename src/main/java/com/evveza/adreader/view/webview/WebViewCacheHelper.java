/*
 * Clears persisted WebView data on devices whose manufacturer is vivo or bbk. It empties the
 * WebViewChromiumPrefs preferences and deletes app_webview/GPUCache under the app's data
 * directory. It does nothing on other devices or older releases, and it swallows any exception.
 */
package com.evveza.adreader.view.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evveza.adreader.activity.EvveZaApplication;

import java.io.File;

/**
 * WebView 缓存清理工具（仅 vivo / bbk 机型）
 */
public final class WebViewCacheHelper {

    private static final String WEBVIEW_DIR = "app_webview";
    private static final String GPU_CACHE_DIR = "GPUCache";
    private static final String PREFS_NAME = "WebViewChromiumPrefs";

    // 递归删除目录树中的所有文件
    private static void deleteRecursive(@NonNull File fileOrDirectory) {
        // Children are removed first because File.delete only succeeds on an empty directory; a
        // missing path is neither a directory nor deletable, so nothing happens.
        if (fileOrDirectory.isDirectory()){
            for (File child : fileOrDirectory.listFiles()){
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * 清理 WebView 进程持久化的进程数据
     */
    public static void clearVivoWebViewCache() {
        // Context.getDataDir exists only from API 24 (N), so earlier releases stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return;
        }

        // The match ignores case: e.g. "VIVO" lowercases to "vivo" and passes.
        if (!manufacturer.toLowerCase().contains("bbk") && !manufacturer.toLowerCase().startsWith("vivo")) {
            return;
        }

        try {
            Context context = EvveZaApplication.getContext();

            // 清除缓存的持久化数据
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs.edit().clear().apply();

            // 删除 GPU 渲染缓存目录
            File gpuCacheFile = new File(context.getDataDir() + File.separator + WEBVIEW_DIR + File.separator + GPU_CACHE_DIR);
            deleteRecursive(gpuCacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
