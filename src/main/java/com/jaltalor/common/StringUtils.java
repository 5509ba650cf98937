/*
 * String helpers: a null-safe copy of an array, a join wrapped in decoded prefix, separator and
 * suffix strings, and int parsing that falls back to a default.
 */
package com.jaltalor.common;

import com.StringDecoder;

import java.util.Arrays;

public final class StringUtils {

    /**
     * Null gives an empty array rather than null; the copy is shallow, sharing the same String
     * elements.
     */
    public static String[] copyArray(String[] arr) {
        if (arr == null)
            return new String[0];
        return Arrays.copyOf(arr, arr.length);
    }

    public static String joinStrings(String[] arr) {
        if (arr == null)
            return StringDecoder.decode(new byte[]{}, "");
        return StringDecoder.decode(new byte[]{}, "")  + String.join(StringDecoder.decode(new byte[]{}, ""), arr) + StringDecoder.decode(new byte[]{}, "");
    }

    public static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    /**
     * Any parse failure returns defaultVal: null, " 12" with spaces, or overflow such as
     * "2147483648".
     */
    public static int parseIntOrDefault(String str, int defaultVal) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ignored) {
        }
        return defaultVal;
    }
}
