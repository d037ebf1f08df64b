package com.libs.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具：MD5 digests for the WeChat and Alipay signs.
 */
public class CryptoUtils {

    /** The lower-case hex MD5 of the bytes. */
    public static String digest(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(32);
            for (byte b : md5) {
                // This is the same hex encoding as Md5Utils: two lower-case digits per byte.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 sign (sign_type "MD5"): the digest of the content followed by the key. */
    public static String sign(String content, String key) {
        // The key is appended with no separator, so any separator the sign format needs must
        // already be at the end of content.
        return digest((content + key).getBytes(StandardCharsets.UTF_8));
    }
}
