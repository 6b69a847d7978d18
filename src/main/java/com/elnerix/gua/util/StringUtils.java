/*
 * String checks for null or empty values; the class has only static members and cannot be
 * instantiated.
 */
package com.elnerix.gua.util;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so other spaces such as the ideographic space
        // count as content.
        return str == null || str.trim().length() == 0;
    }

    public static String empty() {
        return "";
    }
}
