/*
 * BigDecimal division rounded to two places, e.g. divide(2, 3) gives 0.67; a zero divisor throws
 * before any division.
 */
package com.frank.ffmpeg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {
    /** v1 / v2 rounded half up to 2 decimals. */
    public static double divide(double v1, double v2) throws IllegalAccessException {
        if (v2 == 0) {
            throw new IllegalAccessException("除数不能为0");
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
