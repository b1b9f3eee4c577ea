/*
 * Double arithmetic done through BigDecimal built from String.valueOf, so the decimal text is used
 * rather than the binary value; new BigDecimal(8.55) would be 8.5499… and round down.
 */
package com.weldevia.xs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格、评分的精确计算（BigDecimal）
 */
public class NumberUtils {

    /**
     * a × b，例如 200 × 0.88 = 176.0
     */
    public static double multiply(double a, double b) {
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b))).doubleValue();
    }

    /**
     * 四舍五入保留 scale 位小数，例如 round(8.55, 1) = 8.6
     */
    public static double round(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
