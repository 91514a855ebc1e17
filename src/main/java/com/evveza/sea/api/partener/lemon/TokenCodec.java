/*
 * Builds and checks compact tokens with two HMAC-SHA1 keys and a salt. encrypt fits the content to
 * 8 characters and masks it by XOR with the first key's HMAC of the salt. It then adds a 4-byte
 * second-key HMAC over the content plus salt, appends the salt, and returns unpadded URL-safe
 * Base64. decrypt takes the raw token bytes, repeats the first HMAC to unmask the 8 bytes,
 * recomputes the tag and returns the unmasked bytes only on a match. The Base64 helpers convert
 * between the padded standard and unpadded URL-safe forms.
 */
package com.evveza.sea.api.partener.lemon;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class TokenCodec {
    /**
     * encryptDefault builds both keys and the salt from these three static strings.
     */
    static String firstKey = "";
    static String secondKey = "";
    static String salt = "";

    /**
     * Token layout is: bytes 0-7 hold the masked content, bytes 8-11 hold the tag, and the rest
     * holds the salt. A token from encrypt is therefore at least 12 bytes.
     */
    private static final int PREFIX_LENGTH = 8;
    private static final int TAG_LENGTH = 4;
    private static final int SHA1_LENGTH = 20;

    private TokenCodec() {
    }

    /**
     * @param token     要解密的token
     * @param firstKey  密钥1
     * @param secondKey 密钥2
     * @return token解密出来的salt
     */
    public static byte[] decrypt(byte[] token, SecretKey firstKey, SecretKey secondKey) {

        try {
            int saltLength = token.length - PREFIX_LENGTH - TAG_LENGTH;
            // Everything after the prefix and tag is the salt. A token shorter than 12 bytes makes
            // copyOfRange throw, and the catch turns that into null.
            byte[] encrpt = Arrays.copyOfRange(token, PREFIX_LENGTH + TAG_LENGTH,
                    token.length);
            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] sigSaltA = new byte[PREFIX_LENGTH];
            mac.reset();
            mac.init(firstKey);
            mac.update(encrpt);
            // XOR with the same keyed hash used in encrypt undoes the mask and gives back the 8
            // padded content bytes.
            byte[] saltA = Arrays.copyOf(mac.doFinal(), SHA1_LENGTH);
            for (int i = 0; i < PREFIX_LENGTH; i++)
                sigSaltA[i] = (byte) (saltA[i] ^ token[i]);

            // The second signature
            mac.reset();
            mac.init(secondKey);
            // The tag is recomputed over the unmasked content followed by the salt, which is the
            // order encrypt writes into tagData.
            mac.update(sigSaltA);
            mac.update(encrpt);
            byte[] sigA = Arrays.copyOf(mac.doFinal(), TAG_LENGTH);
            // Security compare
            if (!Arrays.equals(Arrays.copyOfRange(token, PREFIX_LENGTH,
                    PREFIX_LENGTH + TAG_LENGTH), sigA))
                return null;
            // The bytes returned are these 8 content bytes, not the salt.
            return sigSaltA;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param content encrypt content
     * @return result token
     */
    public static String encryptDefault(String content) {
        SecretKey firstSecretKey = new SecretKeySpec(firstKey.getBytes(), "HmacSHA1");
        SecretKey secondSecretKey = new SecretKeySpec(secondKey.getBytes(), "HmacSHA1");
        return encrypt(firstSecretKey, secondSecretKey, content, salt);
    }

    /**
     * @param firstSecretKey  密钥1
     * @param secondSecretKey 密钥2
     * @param content    加密内容
     * @param salt       盐值
     * @return 加密token
     */
    public static String encrypt(SecretKey firstSecretKey, SecretKey secondSecretKey, String content, String salt) {
        try {
            byte[] saltData = salt.getBytes();

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.reset();
            mac.init(firstSecretKey);
            mac.update(saltData);
            byte[] saltB = Arrays.copyOf(mac.doFinal(), SHA1_LENGTH);
            String tmp = "";
            // Content is fitted to 8 characters: "123" becomes "00000123" and "abcdefghij" becomes
            // "abcdefgh".
            if (content.length() >= TokenCodec.PREFIX_LENGTH) {
                tmp = content.substring(0, TokenCodec.PREFIX_LENGTH);
            } else {
                for (int i = 0; i < (TokenCodec.PREFIX_LENGTH - content.length()); i++) {
                    tmp += "0";
                }
                tmp += content;
            }
            // getBytes uses the platform charset. If a character encodes to more than one byte,
            // only the first 8 bytes enter the mask and the tag.
            byte[] paddedContent = tmp.getBytes();

            byte[] saltC = new byte[TokenCodec.PREFIX_LENGTH];
            for (int i = 0; i < TokenCodec.PREFIX_LENGTH; i++)
                saltC[i] = (byte) (saltB[i] ^ paddedContent[i]);

            int length = TokenCodec.PREFIX_LENGTH + saltData.length;
            byte[] tagData = new byte[length];
            System.arraycopy(paddedContent, 0, tagData, 0,
                    TokenCodec.PREFIX_LENGTH);
            System.arraycopy(saltData, 0, tagData, TokenCodec.PREFIX_LENGTH,
                    saltData.length);

            // The second signature
            mac.reset();
            mac.init(secondSecretKey);
            mac.update(tagData);
            byte[] pass = Arrays.copyOf(mac.doFinal(), TokenCodec.TAG_LENGTH);

            // With a 5-byte salt the token is 8 + 4 + 5 = 17 bytes, in the order masked content,
            // tag, salt.
            byte[] out = new byte[TokenCodec.PREFIX_LENGTH + saltData.length
                    + TokenCodec.TAG_LENGTH];
            System.arraycopy(saltC, 0, out, 0, TokenCodec.PREFIX_LENGTH);
            System.arraycopy(pass, 0, out, TokenCodec.PREFIX_LENGTH,
                    TokenCodec.TAG_LENGTH);
            System.arraycopy(saltData, 0, out, TokenCodec.PREFIX_LENGTH
                    + TokenCodec.TAG_LENGTH, saltData.length);

            String base64 = new String(Base64.encode(out, Base64.URL_SAFE), "");
            // Padding is stripped here; toStandardBase64 restores it from the length.
            return toUrlSafeBase64(base64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 非标准URLBase64转标准Base64
     */
    public static String toStandardBase64(String line) {
        String padding = "";
        // Base64 text made of whole 4-character groups has a length divisible by 4. A remainder of
        // 2 therefore gets "==", 3 gets "=", and 0 or 1 gets nothing; for example, 22 characters
        // gets "==".
        int remainder = line.length() % 4;
        if (remainder == 2) {
            padding = "==";
        } else if (remainder == 3) {
            padding = "=";
        }
        line = line.replace('-', '+');
        line = line.replace('_', '/');
        line += padding;
        return line;
    }

    /**
     * 标准Base64转非标准URLBase64（去掉填充）
     */
    public static String toUrlSafeBase64(String line) {
        line = line.replace('+', '-');
        line = line.replace('/', '_');
        line = line.replace("==", "");
        line = line.replace("=", "");
        return line;
    }
}
