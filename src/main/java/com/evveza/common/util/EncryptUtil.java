package com.evveza.common.util;

import com.evveza.common.YYUtils;

/**
 * Digest helpers.
 */
public class EncryptUtil {

    /**
     * Upper-case hex md5 of the UTF-8 bytes.
     */
    public static String encryptMD5ToString(String data) {
        return YYUtils.md5(data).toUpperCase();
    }
}
