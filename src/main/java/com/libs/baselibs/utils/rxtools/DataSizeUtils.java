package com.libs.baselibs.utils.rxtools;

import java.util.Locale;

/**
 * 数据大小与文本工具
 */
public class DataSizeUtils {

    /** A byte count as text: "0B", "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // The loop divides at least once and stops below 1024 or at TB. For example, 1536 gives
        // 1.50KB, and 2^50 bytes gives 1024.00TB.
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // Locale.US keeps the decimal point a dot in every device locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** True for a non-empty string of decimal digits only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Each character of the text as its own string ("AB" gives "A", "B"); null gives none. */
    public static String[] splitToArray(String text) {
        if (text == null) {
            return new String[0];
        }
        String[] parts = new String[text.length()];
        for (int i = 0; i < parts.length; i++) {
            // This works per char, so a character outside the BMP splits into two surrogate
            // halves.
            parts[i] = String.valueOf(text.charAt(i));
        }
        return parts;
    }
}
