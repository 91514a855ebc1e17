/*
 * Symmetric text encryption with AES in CBC mode with PKCS5 padding and a fixed IV, using Base64
 * MIME text for the ciphertext. encrypt produces what decrypt consumes. Any cipher failure, such
 * as a key that is not 16, 24 or 32 bytes or a wrong key causing a padding error, is rethrown
 * wrapped in CommonRuntimeException.
 */
package app.crypto;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * 密码算法
 **/
public final class AesCipher {
    private AesCipher() {
    }

    /**
     * 解密文本
     *
     * @param sourceText 源文本（Base64）
     * @param key        密钥
     * @return {@link String}
     */
    public static String decrypt(String sourceText, String key) {
        // Both arguments are validated before any cipher work, so empty input fails here rather
        // than inside the cipher.
        com.github.houbb.heaven.util.common.ArgUtil.notEmpty(sourceText, "sourceText");
        com.github.houbb.heaven.util.common.ArgUtil.notEmpty(key, "key");
        try {

            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
            // The MIME decoder skips the '\n' separators that encrypt inserts every 76 characters.
            byte[] intermediateBytes = Base64.getMimeDecoder().decode(sourceText);

            // A wrong key or corrupted text usually fails here with a padding exception, which the
            // catch block wraps.
            byte[] bytes = cipher.doFinal(intermediateBytes);
            return new String(bytes);
        } catch (Exception e) {
            throw new CommonRuntimeException(e);
        }
    }

    /**
     * 加密文本
     *
     * @param sourceText 源文本
     * @param key        密钥
     * @return {@link String}
     */
    public static String encrypt(String sourceText, String key) {
        com.github.houbb.heaven.util.common.ArgUtil.notEmpty(sourceText, "sourceText");
        com.github.houbb.heaven.util.common.ArgUtil.notEmpty(key, "key");
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
            byte[] bytes = cipher.doFinal(sourceText.getBytes());
            // Output is split into 76-character lines separated by '\n', so long ciphertexts span
            // several lines.
            return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
        } catch (Exception e) {
            throw new CommonRuntimeException(e);
        }
    }
}
