package com.evveza.adreader.service.bdTts.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The speech engine's credentials (app id, api key, secret key, serial number) and the speaker,
 * read once from the app's assets file "auth.properties". A missing file or key leaves the value
 * empty (the speaker null), so the engine is set up without it.
 */
public class Auth {
    private static volatile Auth instance;

    private final String appId;
    private final String apiKey;
    private final String secretKey;
    private final String sn;
    private final String speaker;

    private Auth(Context context) {
        Properties properties = new Properties();
        try (InputStream is = context.getAssets().open("auth.properties")) {
            properties.load(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appId = properties.getProperty("appId", "");
        apiKey = properties.getProperty("appKey", "");
        secretKey = properties.getProperty("secretKey", "");
        sn = properties.getProperty("sn", "");
        speaker = properties.getProperty("speaker");
    }

    public static Auth getInstance(Context context) {
        if (instance == null) {
            synchronized (Auth.class) {
                if (instance == null) {
                    instance = new Auth(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSn() {
        return sn;
    }

    public String getSpeaker() {
        return speaker;
    }
}
