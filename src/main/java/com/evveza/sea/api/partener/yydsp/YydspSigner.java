/*
 * Builds and checks a compact token made of an 8-byte masked value, a 4-byte tag and a trailing
 * payload, keyed by two HMAC-SHA1 keys. sign pads or cuts the value to 8 characters, masks it with
 * HMAC(k1, payload) and tags value plus payload with HMAC(k2). verifyAndUnmask reverses this on
 * raw bytes and returns the 8 recovered bytes only when the tag matches. The two Base64 helpers
 * convert between URL-safe unpadded text and standard padded text.
 */
package com.evveza.sea.api.partener.yydsp;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class YydspSigner {

    /**
     * Key and payload text read by signWithDefaultKeys at each call. They are package-visible and
     * not final, so whatever was assigned before the call is what gets used.
     */
    static String secretKeyOne = "";

    static String secretKeyTwo = "";

    static String messagePrefix = "";

    /**
     * Token layout: bytes 0-7 hold the masked value, bytes 8-11 the tag, and the payload starts at
     * byte 12. SHA1_LENGTH is the HMAC-SHA1 output size.
     */
    private static final int SIGN_PREFIX_LENGTH = 8;

    private static final int TAG_LENGTH = 4;

    private static final int SHA1_LENGTH = 20;

    private YydspSigner() {
    }

    /**
     * Expects raw token bytes and returns the 8 unmasked value bytes. It returns null when the tag
     * does not match or when any step throws, for example when the input is shorter than 12 bytes
     * and copyOfRange rejects the range.
     */
    public static byte[] verifyAndUnmask(byte[] signedData, SecretKey k1, SecretKey k2) {
        try {
            // 消息主体长度
            int messageLen = signedData.length - SIGN_PREFIX_LENGTH - TAG_LENGTH;
            // Both the mask and the tag are computed over this payload, matching how sign appends
            // its iv bytes after the prefix and tag.
            byte[] message = Arrays.copyOfRange(signedData, SIGN_PREFIX_LENGTH + TAG_LENGTH, signedData.length);

            //校验
            Mac mac = Mac.getInstance("HmacSHA1");

            //解码mask，获取Ms
            byte[] Ms = new byte[SIGN_PREFIX_LENGTH];
            {
                mac.reset();
                mac.init(k1);
                mac.update(message);
                byte maskb[] = Arrays.copyOf(mac.doFinal(), SHA1_LENGTH);

                for (int i = 0; i < Ms.length; i++) {
                    // XOR with the same HMAC(k1, payload) bytes that sign used undoes the mask,
                    // because x ^ m ^ m == x.
                    Ms[i] = (byte) (signedData[i] ^ maskb[i]);
                }
            }

            //校验tag
            byte[] tag;
            {
                mac.reset();
                mac.init(k2);
                // Ms must be fed before the payload, mirroring the M-then-data order of tagdata in
                // sign; swapping them changes the tag.
                mac.update(Ms);
                mac.update(message);
                byte[] tagb = mac.doFinal();
                tag = Arrays.copyOf(tagb, TAG_LENGTH);
            }

            // tag不一致时返回null
            if (!MessageDigest.isEqual(Arrays.copyOfRange(signedData, SIGN_PREFIX_LENGTH, SIGN_PREFIX_LENGTH + TAG_LENGTH), tag)) {
                return null;
            }

            return Ms;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds both keys from the static strings' bytes in the platform default charset and signs
     * message with messagePrefix as the payload.
     */
    public static String signWithDefaultKeys(String message) {
        SecretKey k1 = new SecretKeySpec(secretKeyOne.getBytes(), "HmacSHA1");
        SecretKey k2 = new SecretKeySpec(secretKeyTwo.getBytes(), "HmacSHA1");
        return sign(k1, k2, message, messagePrefix);
    }

    /**
     * Returns null if any step throws. Only the first 8 characters of value go into the token, and
     * iv becomes the payload.
     */
    public static String sign(SecretKey k1, SecretKey k2, String value, String iv) {
        try {
            byte[] data = iv.getBytes();

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(k1);
            mac.update(data);

            byte[] m = Arrays.copyOf(mac.doFinal(), SHA1_LENGTH);
            String Mstr = "";
            // Fixes the value at 8 characters: "123" becomes "00000123", while "1234567890" keeps
            // only "12345678".
            if (value.length() >= SIGN_PREFIX_LENGTH) {
                Mstr = value.substring(0, SIGN_PREFIX_LENGTH);
            } else {
                for (int i = 0; i < SIGN_PREFIX_LENGTH - value.length(); i++) {
                    Mstr += "0";
                }
                Mstr += value;
            }
            byte[] M = Mstr.getBytes();

            byte[] t = new byte[SIGN_PREFIX_LENGTH];
            for(int i = 0; i < t.length; i++) {
                t[i] = (byte)(m[i] ^ M[i]);
            }

            byte[] tagdata = new byte[SIGN_PREFIX_LENGTH + data.length];
            System.arraycopy(M, 0, tagdata, 0, SIGN_PREFIX_LENGTH);
            System.arraycopy(data, 0, tagdata, SIGN_PREFIX_LENGTH, data.length);

            mac.reset();
            mac.init(k2);
            mac.update(tagdata);
            byte[] tag = Arrays.copyOf(mac.doFinal(), TAG_LENGTH);

            // The token is 12 + data.length bytes long; a 20-byte iv gives a 32-byte token.
            byte[] finalData = new byte[SIGN_PREFIX_LENGTH + TAG_LENGTH + data.length];
            System.arraycopy(t, 0, finalData, 0, SIGN_PREFIX_LENGTH);
            System.arraycopy(tag, 0, finalData, SIGN_PREFIX_LENGTH, TAG_LENGTH);
            System.arraycopy(data, 0, finalData, SIGN_PREFIX_LENGTH + TAG_LENGTH, data.length);
            return toUrlSafeBase64(new String(Base64.encode(finalData, Base64.URL_SAFE), "") );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Turns URL-safe, unpadded text back into standard Base64 by swapping - and _ for + and /.
     * Padding is restored from the length mod 4: 43 characters get one "=", 42 get "==", and
     * lengths divisible by 4 get none.
     */
    public static String toStandardBase64(String src) {
        String tail = "";
        if (src.length() % 4 == 2) {
            tail = "==";
        } else if (src.length() % 4 == 3) {
            tail = "=";
        }
        return src.replace('-', '+').replace('_', '/') + tail;
    }

    /**
     * Reverse of toStandardBase64: swaps + and / for - and _ and removes every = sign.
     */
    public static String toUrlSafeBase64(String src) {
        return src.replace('+', '-').replace('/', '_').replace("==", "").replace("=", "");
    }
}
