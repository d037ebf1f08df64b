package com.libs.baselibs.utils;

import android.os.Bundle;

/**
 * Bundle 取值: the value under the key, or the default when the bundle is null, lacks the key or
 * holds null there.
 */
public class BundleUtils {

    @SuppressWarnings("unchecked")
    public static <T> T get(Bundle bundle, String key, T defaultValue) {
        // Checking containsKey first means a missing key returns the default without reading the
        // bundle's values.
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        // The cast is unchecked. A value of another type gets through here and fails with
        // ClassCastException where the caller uses it as T.
        return value == null ? defaultValue : (T) value;
    }

    public static <T> T getValue(Bundle bundle, String key, T defaultValue) {
        return get(bundle, key, defaultValue);
    }
}
