/*
 * Each call builds its own Cipher from the shared key spec. Encrypt reports failures as unchecked
 * errors, while decrypt leaves them checked for the caller.
 */
package com.libs.baselibs.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密: AES (ECB, PKCS5 padding) under the app's fixed 16-byte key, Base64 (no wrap) text out.
 * {@link #decrypt} reverses {@link #encrypt}.
 */
public class EncryptUtils {

    private static final String KEY = "xmzcourse.aeskey";

    /**
     * Built once per instance; sixteen key bytes select AES-128.
     */
    private final SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");

    public String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as an IllegalStateException that wraps
            // the cause.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Input that isn't Base64, or wasn't made with this key, throws to the caller.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
