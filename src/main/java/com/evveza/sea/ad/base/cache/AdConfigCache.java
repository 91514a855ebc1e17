package com.evveza.sea.ad.base.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.encrypt.YYEncrypt;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.util.Util;
import com.evveza.sea.ad.base.config.AdSiteConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds ad site configs in memory and as encrypted files per ad style; file work runs on the
 * background executor.
 */
public class AdConfigCache {
    Map<Integer, AdSiteConfig> configs = new HashMap<>();

    private static final AdConfigCache INSTANCE = new AdConfigCache();

    private AdConfigCache() {}

    public static AdConfigCache getInstance() {
        return INSTANCE;
    }

    public void deleteConfig(final Context context, final int adStyle) {
        PriorityRunnable runnable = new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                YYFileUtils.deleteFile(context, getConfigFileName(adStyle));
            }
        };

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(runnable);
    }

    public AdSiteConfig getConfig(Context context, final int adStyle) {
        // Only style 1 is put in memory by saveConfig and loadDefaultConfig, so other styles are
        // reread and decrypted from disk on each call.
        if (configs.containsKey(adStyle)) {
            return configs.get(adStyle);
        }
        String content = readConfigFile(context, adStyle);
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        AdSiteConfig adConfig = Util.Gson.fromJson(content, AdSiteConfig.class);
        if(adConfig != null && adStyle == 1) {
            // Only style 1 is kept in memory, matching saveConfig, so other styles stay on disk.
            configs.put(adStyle, adConfig);
        }
        return adConfig;
    }

    public void loadDefaultConfig(Context context) {
        String content = readConfigFile(context, 1);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        AdSiteConfig adConfig = Util.Gson.fromJson(content, AdSiteConfig.class);
        if(adConfig != null) {
            configs.put(1, adConfig);
        }
    }

    public void saveConfig(final Context context, final int adStyle, final AdSiteConfig adConfig) {
        if (adStyle == 1) {
            // Memory is updated at once only for style 1; the file write happens later, so a read
            // of another style before it finishes gets the old file.
            configs.put(adStyle, adConfig);
        }

        PriorityRunnable runnable = new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                String content = Util.Gson.toJson(adConfig);
                String encrypted = YYEncrypt.encryptAdConfig(context, content);
                // If encryption fails the old file is kept, since deletion comes after this check.
                if (encrypted == null) {
                    return;
                }
                // Deleting before getFile ensures the write starts from a fresh file rather than
                // the previous content.
                YYFileUtils.deleteFile(context, getConfigFileName(adStyle));

                File file = YYFileUtils.getFile(context, getConfigFileName(adStyle));
                if (file == null) {
                    return;
                }
                YYFileUtils.writeStrFile(file, encrypted);
            }
        };

        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(runnable);
    }

    private String readConfigFile(Context context, final int adStyle) {
        File file = YYFileUtils.getFile(context, getConfigFileName(adStyle));
        if (file == null) {
            return null;
        }
        String encrypted = YYFileUtils.readFileContent(file);
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }

        return YYEncrypt.decryptAdConfig(context, encrypted);
    }

    private String getConfigFileName(final int adStyle) {
        // Example: adStyle 3 gives ".yyreader/cache/config/site_3.yy".
        return ".yyreader/cache/config/site_" + adStyle + ".yy";
    }
}
