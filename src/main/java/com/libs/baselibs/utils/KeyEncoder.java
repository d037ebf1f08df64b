package com.libs.baselibs.utils;

/**
 * Encodes the "key" parameter sent with a phone number: the number's MD5 signature, as {@link SignUtils#sign}.
 */
public class KeyEncoder {

    public String encode(String phone) {
        // For the same number, this gives the same result as KeyBuilder.build.
        return SignUtils.sign(phone);
    }
}
