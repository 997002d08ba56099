package com.valbelio.zhogmanager.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between numbers, dates and the texts shown or sent: amounts are shown with two
 * decimals (rounded half up), counts without; text that is not a number reads as 0.
 */
public class ConvertUtil {

    /**
     * Two decimals, rounded half up: 3.456 gives "3.46"; null gives "0.00".
     */
    public static String doubleToStr(Double value) {
        if (value == null) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * No fixed decimals: 12.0 gives "12", 12.5 gives "12.5"; null gives "0".
     */
    public static String doubleToStr_noReserve(Double value) {
        if (value == null) {
            return "0";
        }
        return Arith.parseS(value);
    }

    public static double strToDouble(String value) {
        return Arith.parseD(value);
    }

    /**
     * The integer in the text, 0 for null, empty or non-integer text.
     */
    public static int strToInt(String value) {
        if (!isInteger(value)) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * The time (milliseconds) in the given pattern, e.g. "yyyy-MM-dd"; "" for null.
     */
    public static String longDateToStrDate(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static boolean isInteger(String value) {
        if (value == null) {
            return false;
        }
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String value) {
        return MatchUtil.isDouble(value);
    }
}
