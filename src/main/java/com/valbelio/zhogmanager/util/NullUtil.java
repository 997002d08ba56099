/*
 * Null-and-empty checks for lists, maps, strings and boxed values, plus helpers that turn absent
 * strings into an empty string or a placeholder. The string tests treat null, the empty string and
 * the literal text "null" as absent.
 */
package com.valbelio.zhogmanager.util;

import java.util.List;
import java.util.Map;

public class NullUtil {
    public static final boolean isNotNull(List list) {
        return list != null && list.size() > 0;
    }

    public static final boolean isNull(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Trims before comparing, so "  " and " null " count as empty here, while isNull compares the
     * untrimmed text and treats them as present.
     */
    public static final boolean isNotNull(String str) {
        return str != null && !"".equals(str.trim()) && !"null".equals(str.trim());
    }

    public static final boolean isNull(String str) {
        return str == null || str.equals("") || str.equals("null") ;
    }

    public static final String setNotNullStr(String str) {
        return isNull(str) ? "" : str;
    }
    /**
     * Returns the placeholder 无 instead of an empty string when isNull(str) holds.
     */
    public static final String nulltoStrWu(String str) {
        return isNull(str) ? "无" : str;
    }

    /**
     * The int is boxed and matched to isNull(Object), which is false for it, so the result is
     * always the decimal text: 0 gives "0".
     */
    public static final String setNotNullStr(int value) {
        return isNull(value) ? "" : "" + value;
    }

    /**
     * Non-empty input must parse as a number, or Double.valueOf throws NumberFormatException; "0"
     * and "-2" give "", while "1.5" is returned as is.
     */
    public static final String setNotNullStr_cutZero(String str) {
        return isNull(str) ?  "" : (Double.valueOf(str) > 0 ?  str : "");
    }

    /**
     * Same test, but zero or negative values give "0": "-2" becomes "0".
     */
    public static final String setNotNullStr_0(String str) {
        return isNull(str) ?  "" : (Double.valueOf(str) > 0 ?  str : "0");
    }

    public static final boolean isNotNull(Map map) {
        return map != null && map.size() > 0;
    }

    public static final boolean isNull(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * True only for a non-null Boolean holding true; null and false both give false.
     */
    public static final boolean isNotNull(Boolean value) {
        return value != null && value;
    }

    public static final boolean isNotNull(Object value) {
        return value != null;
    }

    public static final boolean isNull(Boolean value) {
        return value == null;
    }

    public static final boolean isNull(Object value) {
        return value == null;
    }

    public static String nullToStr(String str) {
        return !isNull(str) && !str.equals("null") ? str : "";
    }
    public static String nullToStr(String str, String suffix) {
        return !isNull(str) && !str.equals("null")? (str + suffix) : "";
    }

    /**
     * A primitive is never null, so this always appends suffix.
     */
    public static String nullToStr(int value, String suffix) {
        return !isNull(value) ? (value + suffix) : "";
    }

    public static String nullToStr(double value, String suffix) {
        return !isNull(value) ? (value + suffix) : "";
    }
}
