package com.hc.u8x_ceque.math;

/**
 * λ coefficients for rule 1 (GB/T 50784-2013), indexed by N - 20 for N = 20..160. The standard's
 * table is the same as the CECS 21-2000 and TB 10433-2023 tables, so it is shared with them.
 */
public class Math_Rule_GBT_50784_2013 {
    /**
     * Used for the low-end limit, mean - λ1·SD.
     */
    public static float[] fλ1 = Math_Rule_CECS_21_2000.fλ1;	// N = 20~160的λ的集合
    /**
     * This shares the array object with Math_Rule_CECS_21_2000.fλ2, so writing an element changes
     * both.
     */
    public static float[] fλ2 = Math_Rule_CECS_21_2000.fλ2;	// N = 20~160的λ的集合
}
