package app.crypto;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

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
        app.util.ArgumentChecker.check(sourceText, "sourceText");
        app.util.ArgumentChecker.check(key, "key");
        try {

            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
            byte[] intermediateBytes = new BASE64Decoder().decodeBuffer(sourceText);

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
        app.util.ArgumentChecker.check(sourceText, "sourceText");
        app.util.ArgumentChecker.check(key, "key");
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes()));
            byte[] bytes = cipher.doFinal(sourceText.getBytes());
            return new BASE64Encoder().encode(bytes);
        } catch (Exception e) {
            throw new CommonRuntimeException(e);
        }
    }
}
