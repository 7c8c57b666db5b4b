/*
 * Compares doubles with zero using a fixed tolerance.
 */
package com.IxriNo.WeBusiness.Core.UtilsEveryWhere;

public class MathUtils {

    /**
     * Tolerance for comparing prices and other parsed decimals with zero.
     */
    private static final double EPSILON = 1e-6;

    /**
     * True when value is zero up to rounding error (0.0, -0.0, 1e-9...).
     */
    public static boolean isDoubleZero(double value) {
        // The comparison is strict: 0.0000005 counts as zero, but 0.000001 does not.
        return Math.abs(value) < EPSILON;
    }
}
