/*
 * Checks that keepPrecision rounds half up for String, Double, double and float input, including
 * negative scales.
 */
package com.zenletec.wd.common.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class NumberUtilsTest {

    @Test
    public void roundsHalfUp() {
        NumberUtils n = NumberUtils.INSTANCE;
        assertEquals("2.35", n.keepPrecision("2.345", 2));
        // Scale -2 rounds to hundreds, so 1250 becomes 1300.
        assertEquals("1300", n.keepPrecision("1250", -2));
        assertEquals("19.90", n.keepPrecision(Double.valueOf(19.9), 2));
        // 2.68 is expected although the binary double nearest 2.675 lies slightly below it.
        assertEquals(2.68, n.keepPrecision(2.675, 2), 0);
        assertEquals(0.13f, n.keepPrecision(0.125f, 2), 0);
        // Text that is not a number throws NumberFormatException.
        assertThrows(NumberFormatException.class, () -> n.keepPrecision("十元", 2));
    }
}
