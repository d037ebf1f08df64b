package com.libs.baselibs.utils;

/**
 * 请求签名: the token, sign and key parameters are MD5 hex digests ({@link Md5Utils#md5}).
 */
public class SignUtils {

    public static String sign(String text) {
        return Md5Utils.md5(text);
    }

    /**
     * This returns the same one-way MD5 digest as sign.
     */
    public static String encrypt(String text) {
        return Md5Utils.md5(text);
    }
}
