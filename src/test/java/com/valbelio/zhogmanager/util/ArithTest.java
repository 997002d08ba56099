package com.valbelio.zhogmanager.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The decimal rules behind the money and weight sums of the record screens. */
public class ArithTest {

    @Test
    public void sumsAndProductsAreExactDecimals() {
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.1, Arith.sub(0.3, 0.2), 0);
        // amount x unit price, as the cost of an item is computed
        assertEquals(3.69, Arith.mul(1.23, 3), 0);
        assertEquals(12.55, Arith.add(Arith.mul(2.5, 4.1), 2.3), 0);
    }

    @Test
    public void divisionRoundsHalfUpAndZeroDivisorGivesZero() {
        assertEquals(3.33, Arith.div(10, 3, 2), 0);
        assertEquals(0.67, Arith.div(2, 3, 2), 0);
        assertEquals(2.5, Arith.div(5, 2), 0);
        assertEquals(0, Arith.div(5, 0), 0);
    }

    @Test
    public void textsReadAsNumbersAndBack() {
        assertEquals(12.5, Arith.parseD(" 12.5 "), 0);
        assertEquals(0, Arith.parseD(""), 0);
        assertEquals(0, Arith.parseD(null), 0);
        assertEquals(0, Arith.parseD("abc"), 0);
        assertEquals("12.5", Arith.parseS(12.50));
        assertEquals("10", Arith.parseS(10.0));
        assertEquals("10000000", Arith.parseS(1.0E7));
    }

    @Test
    public void convertShowsAmountsWithTwoDecimalsAndCountsWithout() {
        assertEquals("3.46", ConvertUtil.doubleToStr(3.456));
        assertEquals("2.01", ConvertUtil.doubleToStr(2.005));
        assertEquals("0.00", ConvertUtil.doubleToStr(null));
        assertEquals("12", ConvertUtil.doubleToStr_noReserve(12.0));
        assertEquals("12.5", ConvertUtil.doubleToStr_noReserve(12.5));
        assertEquals(0, ConvertUtil.strToDouble("x"), 0);
        assertEquals(7, ConvertUtil.strToInt("7"));
        assertEquals(0, ConvertUtil.strToInt("7.5"));
        assertEquals(true, ConvertUtil.isDouble("-3.5"));
        assertEquals(false, ConvertUtil.isDouble("3.5kg"));
    }
}
