/*
 * Rounds numbers half-up to a given number of decimal places through BigDecimal. Results come back
 * as a plain string with no exponent, a double or a float. The Number overload passes its toString
 * form to the String version.
 */
package com.zenletec.wd.common.util;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class NumberUtils {

    public static final NumberUtils INSTANCE = new NumberUtils();

    private NumberUtils() { }

    public final String keepPrecision(String number, int precision) {
        Intrinsics.checkNotNullParameter(number, "number");
        // Text that is not a decimal number, such as "1,5", throws NumberFormatException. Example:
        // "2.345" at precision 2 gives "2.35", and "2" gives "2.00".
        BigDecimal bd = new BigDecimal(number);
        String value = bd.setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
        Intrinsics.checkNotNullExpressionValue(value, "bg.setScale(precision, B…_HALF_UP).toPlainString()");
        return value;
    }

    public final String keepPrecision(Number number, int precision) {
        Intrinsics.checkNotNullParameter(number, "number");
        // Depends on toString being parsable; a Double NaN gives "NaN", which makes the BigDecimal
        // constructor throw.
        return keepPrecision(number.toString(), precision);
    }

    public final double keepPrecision(double value, int precision) {
        // valueOf uses the double's shortest decimal string, so 2.675 becomes 2.68 at precision 2
        // instead of the 2.67 that new BigDecimal(2.675) would give.
        BigDecimal bd = BigDecimal.valueOf(value);
        double result = bd.setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    public final float keepPrecision(float value, int precision) {
        // String.valueOf keeps 1.005f as "1.005", so precision 2 gives 1.01 before the conversion
        // back to float.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        float result = bd.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }

}
