package com.zalravo.comm.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, free of binary rounding noise.
 */
public class NumUtil {

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mulEgnorNull(double v1, double v2) {
        return mul(v1, v2);
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale places.
     */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * @param roundingMode one of BigDecimal's ROUND_ modes
     */
    public static double round(double v, int scale, int roundingMode) {
        return BigDecimal.valueOf(v).setScale(scale, roundingMode).doubleValue();
    }

    /**
     * Rounded half up to cents.
     */
    public static double halfup(double v) {
        return round(v, 2, BigDecimal.ROUND_HALF_UP);
    }
}
