/*
 * Bridges to a native library for encryption, hashing and Base64. Most public methods fetch the
 * first APK signing certificate as a string through getAppSignature and pass it with the input to
 * a native method, so their results depend on how the installed APK was signed. Every public
 * wrapper catches any Exception, prints it and returns null, so callers must check for null rather
 * than expect an exception.
 */
package com.evveza.adreader.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;

/**
 * Native层加密工具类
 * 
 * 通过JNI调用 native-lib 中的实现，大部分方法以APK签名作为密钥参数
 */
public class J {

    static {
        // Runs once when J is first used; every native method below needs this library loaded
        // before it is called.
        System.loadLibrary("native-lib");
    }

    // ========== 基于APK签名的加密 ==========
    
    /**
     * 加密数据
     * @param context 应用上下文（用于获取APK签名）
     * @param data 待加密的字符串
     * @return 加密后的字符串，失败返回null
     */
    public static String encryptWithSignature(Context context, String data) {
        try {
            String signature = getAppSignature(context);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, matching
            // the UTF-8 decoding in the decrypt methods. A null data throws here and ends in a
            // null result.
            byte[] dataBytes = data.getBytes();
            return denBK(signature, dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密数据
     * @param context 应用上下文（用于获取APK签名）
     * @param encryptedData 加密的字符串
     * @return 解密后的原始字符串（UTF-8），失败返回null
     */
    public static String decryptWithSignature(Context context, String encryptedData) {
        try {
            String signature = getAppSignature(context);
            byte[] decryptedBytes = ddeBK(signature, encryptedData);
            // If the native call returns null, the String constructor throws NullPointerException,
            // which the catch turns into a null result.
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // ========== RK加密 ==========
    
    /**
     * 使用RK加密算法加密数据
     * 
     * @param context 应用上下文（用于获取APK签名）
     * @param data 待加密的字符串
     * @return 加密后的字符串，失败返回null
     */
    public static String encryptWithSignatureRK(Context context, String data) {
        try {
            String signature = getAppSignature(context);
            byte[] dataBytes = data.getBytes();
            return denRK(signature, dataBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 使用RK加密算法解密数据
     * 
     * @param context 应用上下文（用于获取APK签名）
     * @param encryptedData 加密的字符串
     * @return 解密后的原始字符串（UTF-8），失败返回null
     */
    public static String decryptWithSignatureRK(Context context, String encryptedData) {
        try {
            String signature = getAppSignature(context);
            byte[] decryptedBytes = ddeRK(signature, encryptedData);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 获取应用签名时间
     * @param context 应用上下文
     * @return 签名时间字符串，失败返回null
     */
    public static String getAppSignatureTime(Context context) {
        try {
            String signature = getAppSignature(context);
            return getDDAtime(signature);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取应用签名
     */
    private static String getAppSignature(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the package cannot be found; each caller catches it
        // along with its other exceptions.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first certificate feeds the key, so with several signers the others have no
        // effect. A null array throws and ends in a null result upstream.
        Signature signature = packageInfo.signatures[0];
        // toCharsString gives the certificate bytes as a hex string, which is the signature value
        // every native call receives.
        return signature.toCharsString();
    }

    // ========== BASE64编解码 ==========

    /**
     * BASE64编码
     */
    public static String encodeBase64(String input) {
        try {
            // Encodes the input's bytes in the default charset. decodeBase64 returns raw bytes, so
            // callers choose the charset when turning them back into text.
            return b64en(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * BASE64解码
     */
    public static byte[] decodeBase64(String input) {
        try {
            return b64de(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // ========== MD5哈希 ==========

    /**
     * MD5哈希
     * @param input 输入字符串
     * @return MD5哈希值，失败返回null
     */
    public static String md5Hash(String input) {
        try {
            // Unlike md5WithSignature, no signature is passed to this native call.
            return md5(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 使用APK签名生成SHA256哈希
     * @param context 应用上下文（用于获取APK签名）
     * @param data 待哈希的字符串
     * @return 哈希值，失败返回null
     */
    public static String sha256WithSignature(Context context, String data) {
        try {
            String signature = getAppSignature(context);
            // Unlike the encrypt methods, the data string goes to native code as is, without
            // conversion to bytes; the same holds for the two hash methods below.
            return h256RK(signature, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 使用APK签名生成HMAC-MD5哈希
     * @param context 应用上下文（用于获取APK签名）
     * @param data 待哈希的字符串
     * @return 哈希值，失败返回null
     */
    public static String hmacMd5WithSignature(Context context, String data) {
        try {
            String signature = getAppSignature(context);
            return hmd5RK(signature, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 使用APK签名生成MD5哈希
     * @param context 应用上下文（用于获取APK签名）
     * @param data 待哈希的字符串
     * @return 哈希值，失败返回null
     */
    public static String md5WithSignature(Context context, String data) {
        try {
            String signature = getAppSignature(context);
            return md5RK(signature, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    // ========== Native方法 ==========
    
    private static native String denBK(String signature, byte[] data);
    private static native byte[] ddeBK(String signature, String encryptedData);
    
    private static native String denRK(String signature, byte[] data);
    private static native byte[] ddeRK(String signature, String encryptedData);
    private static native String getDDAtime(String signature);
    
    private static native String b64en(byte[] data);
    private static native byte[] b64de(String base64);
    
    private static native String md5(byte[] data);

    private static native String h256RK(String signature, String data);
    private static native String hmd5RK(String signature, String data);
    private static native String md5RK(String signature, String data);
}
