package com.libs.baselibs.utils;

/**
 * 参数检查
 */
public class Preconditions {

    /**
     * Returns the reference, or throws a NullPointerException whose message is
     * {@code String.format(message, args)} when it is null.
     */
    public static <T> T checkNotNull(T reference, String message, Object... args) {
        if (reference == null) {
            // The message is only formatted on failure. If args don't fit the format, an
            // IllegalFormatException is thrown instead of the NullPointerException.
            throw new NullPointerException(String.format(message, args));
        }
        return reference;
    }
}
