package com.renromex.tutuba.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Money amounts (wallet, pay, packages) are shown through FormatUtils with two fixed decimals. */
public class FormatUtilsTest {
    @Test
    public void amountsShowTwoFixedDecimals() {
        assertEquals("2.00", FormatUtils.format(2));
        assertEquals("3.14", FormatUtils.format(3.14159));
        assertEquals("1234.50", FormatUtils.format(1234.5));
    }
}
