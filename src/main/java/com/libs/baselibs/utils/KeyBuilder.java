package com.libs.baselibs.utils;

/**
 * Builds the "key" parameter sent with a phone number: the number's MD5 signature, as {@link SignUtils#sign}.
 */
public class KeyBuilder {

    public String build(String phone) {
        // For the same number, this gives the same result as KeyEncoder.encode.
        return SignUtils.sign(phone);
    }
}
