package com.valbelio.zhogmanager.util;

import java.util.regex.Pattern;

/**
 * Pattern checks on entered or received texts.
 */
public class MatchUtil {
    private static final Pattern C_PATTERN_DOUBLE = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$|^[-+]?\\.\\d+$");

    /**
     * Whether the text is a plain decimal number such as "12", "-3.5" or ".5".
     */
    public static boolean isDouble(String value) {
        return value != null && C_PATTERN_DOUBLE.matcher(value.trim()).matches();
    }
}
