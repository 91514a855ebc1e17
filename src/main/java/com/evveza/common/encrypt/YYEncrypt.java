package com.evveza.common.encrypt;

import android.content.Context;

import com.evveza.adreader.util.J;

/**
 * Protects the ad config cached on disk with the app's native signature-keyed cipher (util.J).
 */
public class YYEncrypt {

    public static String encryptAdConfig(Context context, String content) {
        return J.encryptWithSignature(context, content);
    }

    public static String decryptAdConfig(Context context, String encrypted) {
        return J.decryptWithSignature(context, encrypted);
    }
}
