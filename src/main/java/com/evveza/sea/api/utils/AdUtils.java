/*
 * Helper routines for the ad SDK: HMAC and MD5 digests rendered as lowercase hex, dp-to-pixel
 * conversion, left padding, a device-information completeness check and keyword-based ad
 * filtering. The padding routines call each other: padLeftChar handles short single-character
 * padding, and padLeftString handles long or multi-character padding. isDeviceInfoMissing goes
 * through the caching getters in AdDeviceUtil, so calling it also fills those caches.
 */
package com.evveza.sea.api.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.common.base.Charsets;
import com.evveza.sea.ad.AdManager;
import com.evveza.sea.api.ApiSdk;
import com.evveza.sea.api.nativeAd.NativeAdApi;
import app.config.model.ReadStatusInfo;

import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AdUtils {

    /**
     * Emits two lowercase hex characters per byte, with no separators, so n bytes give 2n
     * characters.
     */
    private static String toHexString(byte bytes[]) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(byteToHex(aByte));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255 before splitting it. For example, -1 becomes 255, giving
        // high 15 and low 15, which is "ff"; 10 gives "0a".
        int temp = b;
        if (temp < 0)
            temp += 256;
        int high = temp / 16;
        int low = temp % 16;
        // 定义一个16进制的字符数组，之后从数据下标进行查找，
        String[] hexDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        return hexDigits[high] + hexDigits[low];
    }

    /**
     * 计算HMAC摘要，失败时返回null
     */
    public static byte[] hmacBytes(byte[] encryptData, byte[] encryptKey, String algorithm) {
        // 还原密钥
        Key secretKey = new SecretKeySpec(encryptKey, algorithm);
        Mac mac;
        byte[] result;
        try {
            // The algorithm name selects the MAC, for example "HmacSHA256". An unknown name or a
            // rejected key is caught, logged and reported as null.
            mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            // 执行摘要
            result = mac.doFinal(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 计算HMAC摘要并转为16进制字符串，失败时返回null
     */
    public static String hmacHex(String hexStringData, byte[] encryptKey, String algorithm) {
        if (hexStringData == null)
            return null;
        // The input string is hashed as its UTF-8 bytes; it is not parsed as hex.
        byte[] resultBytes = hmacBytes(hexStringData.getBytes(Charsets.UTF_8), encryptKey, algorithm);
        if (resultBytes == null)
            return null;
        return toHexString(resultBytes);
    }

    public static int dpToPx(final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 108dp at density
        // 2.75 gives 297.5, which becomes 297; at density 1.5 it gives 162.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String addPermission(String text) {
        return text + "权限";
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isDeviceInfoMissing() {
        // Reports missing when the user agent is empty, the IP is empty, or both IMEI and OAID are
        // empty; one of IMEI or OAID is enough.
        return TextUtils.isEmpty(AdDeviceUtil.getUserAgent()) ||
                TextUtils.isEmpty(AdDeviceUtil.getIp()) ||
                (TextUtils.isEmpty(AdDeviceUtil.getImei()) && TextUtils.isEmpty(AdDeviceUtil.getOaid()));
    }

    public static boolean isBlockedByKeyword(NativeAdApi adApi) {
        ReadStatusInfo readStatusConfig = AdManager.getAdSettings();
        // With no settings, an abnormal status or an empty word list, no ad is ever blocked.
        if (null == readStatusConfig ||
                null == readStatusConfig.words ||
                readStatusConfig.isStatusAbnormal() ||
                readStatusConfig.words.size() <= 0) {
            return false;
        }

        String title = adApi.getTitle();
        String desc = adApi.getIconUrl();
        // A missing app info gives an empty name, which the match below then skips.
        String programName = adApi.getAppInfo() == null ? "" : adApi.getAppInfo().appName;

        for (String word : readStatusConfig.words) {
            // && binds tighter than ||, so each field is tested only when non-empty. Matching is a
            // case-sensitive substring test on the title, icon URL and app name, and the first hit
            // returns true. For example, the word "loan" blocks the title "Quick loan".
            if (!TextUtils.isEmpty(title) && title.contains(word) ||
                    !TextUtils.isEmpty(desc) && desc.contains(word) ||
                    !TextUtils.isEmpty(programName) && programName.contains(word)) {

                if (ApiSdk.requestConfig.debugEnabled) {
                    StringBuilder sb = new StringBuilder();

                    sb.append("广告因屏蔽词被过滤掉 ");
                    sb.append("广告商: ").append(adApi.getExtra());
                    sb.append(" placeId: ").append(adApi.getAdControl().slotName);
                    sb.append(" 广告竞价价格: ").append(adApi.getBidPrice());
                    sb.append(" 广告标题: ").append(title);
                    sb.append(" 广告描述: ").append(desc);
                    sb.append(" 应用名称: ").append(programName);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 在字符串左侧补齐指定字符
     *
     * @param str      输入的待处理字符串
     * @param size     补齐后的长度
     * @param padChar  补齐的字符
     * @return 补齐后的字符串，str 为 null 时返回 null
     */
    public static String padLeftChar(final String str, final int size, final char padChar) {
        if (str == null) {
            return null;
        }
        // For example, padLeftChar("42", 5, '0') gives pads = 3, so the result is "00042". A size
        // at or below the current length returns the input as is.
        final int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // Padding longer than PAD_LIMIT goes to padLeftString. That method calls back here only
        // when pads is at most PAD_LIMIT, so the two never loop.
        if (pads > PAD_LIMIT) {
            return padLeftString(str, size, String.valueOf(padChar));
        }
        return repeatChar(padChar, pads).concat(str);
    }

    /**
     * 在字符串左侧循环使用指定字符串补齐到指定长度
     *
     * @param str     输入的待处理字符串
     * @param size    补齐后的长度
     * @param padStr  补齐用的字符串，为空时使用空格
     * @return 补齐后的字符串，str 为 null 时返回 null
     */
    public static String padLeftString(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        if (TextUtils.isEmpty(padStr)) {
            // A null or empty pad string falls back to a single space, so padLen is never zero in
            // the modulo below.
            padStr = SPACE;
        }
        final int padLen = padStr.length();
        final int strLen = str.length();
        final int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        // Short single-character padding goes to padLeftChar, whose own limit check keeps it from
        // returning here.
        if (padLen == 1 && pads <= PAD_LIMIT) {
            return padLeftChar(str, size, padStr.charAt(0));
        }

        if (pads == padLen) {
            return padStr.concat(str);
        } else if (pads < padLen) {
            // A pad string longer than needed is truncated: padStr "ab" with one pad gives "a" +
            // str.
            return padStr.substring(0, pads).concat(str);
        } else {
            final char[] padChars = new char[pads];
            final char[] padding = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                // Cycles through the pad string. For example, "ab" with 5 pads gives "ababa".
                padChars[i] = padding[i % padLen];
            }
            return new String(padChars).concat(str);
        }
    }

    /**
     * The space character.
     */
    public static final String SPACE = " ";



    /**
     * Threshold between the two padding strategies; padding of at most this many characters in a
     * single char uses repeatChar.
     */
    private static final int PAD_LIMIT = 8192;

    /**
     *
     * 获取MD5摘要的16进制字符串
     *
     *
     */
    public static String md5(String str) {
        // Null or empty input returns "" rather than the digest of the empty string.
        if (TextUtils.isEmpty(str)) return "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes with no argument uses the platform default charset, which is UTF-8 on
            // Android.
            byte[] byteArray = md.digest(str.getBytes());
            StringBuilder md5StrBuff = new StringBuilder();
            for (byte b : byteArray) {
                // Values below 16 give one hex digit and get a leading "0", so the result is
                // always 32 characters.
                if (Integer.toHexString(0xFF & b).length() == 1)
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & b));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
            return md5StrBuff.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 将字符重复指定次数组成新字符串，次数不大于0时返回空字符串
     *
     * @param ch      要重复的字符
     * @param repeat  重复次数
     * @return 重复后的字符串
     */
    public static String repeatChar(char ch, int repeat) {
        // Zero or negative counts return "" instead of trying to allocate a negative-size array.
        if (repeat <= 0) {
            return "";
        }
        final char[] repeated = new char[repeat];
        Arrays.fill(repeated, ch);
        return new String(repeated);
    }
}
