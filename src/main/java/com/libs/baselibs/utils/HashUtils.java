package com.libs.baselibs.utils;

/**
 * 请求签名的散列: the MD5 hex digest, as {@link Md5Utils#md5}.
 */
public class HashUtils {

    public static String hash(String text) {
        // This is the same digest as SignUtils.sign and Md5Utils.md5, so values from each of them
        // match.
        return Md5Utils.md5(text);
    }
}
