package com.valbelio.zhogmanager.util;

import java.math.BigDecimal;

/**
 * Decimal arithmetic for money, weights and amounts: each step goes through BigDecimal so that
 * 0.1 + 0.2 gives 0.3. Text that is not a number counts as 0, and so does a division by 0.
 */
public class Arith {
    /** Scale of div when none is given. */
    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * v1 / v2 rounded half up to scale decimals; 0 when v2 is 0.
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The number in the text, 0 for null, empty or non-numeric text.
     */
    public static double parseD(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return new BigDecimal(value.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number as plain text without trailing zeros: 12.50 gives "12.5", 10.0 gives "10".
     */
    public static String parseS(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0);
        }
        return decimal.toPlainString();
    }
}
