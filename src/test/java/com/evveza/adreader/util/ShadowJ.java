package com.evveza.adreader.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stands in for the natives of J, which live in the library "native-lib" that the sources do not
 * hold: the library is not loaded, the "encrypt" and "decrypt" calls hand their input back
 * unchanged, the base64 calls do the same, the keyed hashes and the signature time answer empty,
 * and md5 is the plain MD5 hex of its input. Nothing the code hides is decoded. Registered in
 * robolectric.properties (shadows=...), so it serves the app's start and every test.
 */
@Implements(J.class)
public class ShadowJ {

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("native-lib") is skipped: there is no such library here.
    }

    /**
     * The signing certificate as text, or empty where the package has none (as under Robolectric).
     */
    @Implementation
    protected static String getAppSignature(android.content.Context context) {
        try {
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Implementation
    protected static String denBK(String signature, byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Implementation
    protected static byte[] ddeBK(String signature, String encryptedData) {
        return encryptedData == null ? null : encryptedData.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static String denRK(String signature, byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Implementation
    protected static byte[] ddeRK(String signature, String encryptedData) {
        return encryptedData == null ? null : encryptedData.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static String getDDAtime(String signature) {
        return "";
    }

    @Implementation
    protected static String b64en(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    @Implementation
    protected static byte[] b64de(String base64) {
        return base64 == null ? null : base64.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static String md5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Implementation
    protected static String h256RK(String signature, String data) {
        return "";
    }

    @Implementation
    protected static String hmd5RK(String signature, String data) {
        return "";
    }

    @Implementation
    protected static String md5RK(String signature, String data) {
        return "";
    }
}
