/*
 * Checks that Math_RuleManager.ExceptionValue flags the one low sonic speed, at index 5, under
 * each of four rule indices, and leaves the mean and the judgement values PD1 and PD2 in
 * Bean_CeQueInfoOP. Every test calls check, which builds the same 22-value list, sets the shared
 * singletons and then compares the results within 0.0005.
 */
package com.hc.u8x_ceque.math;

import static org.junit.Assert.assertEquals;

import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 声速异常值判定：21 个 3.9/4.0/4.1 km/s 加一个 3.0（第 6 个）。3.0 应判为异常，
 * 去掉后 N = 21：均值 4.0，标准差 SD = √(0.14/20)，判定值取该 N 的 λ（保留三位小数）。
 */
@RunWith(RobolectricTestRunner.class)
public class Math_RuleManagerTest {

    /**
     * The 21 kept values are seven each of 3.9, 4.0 and 4.1, so the squared deviations sum to 14 ×
     * 0.01 = 0.14, divided by N − 1 = 20.
     */
    private static final double SD = Math.sqrt(0.14 / 20);

    @Test
    public void cecs21_2000() {
        check(0, 1.67, 4.0 - 1.26 * SD);    // λ1、λ2 取 N = 21
    }

    @Test
    public void gbt50784_2013() {
        check(1, 1.67, 4.0 - 1.26 * SD);
    }

    @Test
    public void slt352_2020() {
        check(2, 1.668, 4.0 - 1.231 * SD);
    }

    @Test
    public void tb10433_2023() {
        check(3, 1.67, 4.0 + 1.67 * SD);    // 双侧：判定值2为上限 均值+λ1·SD
    }

    private void check(int rule, double lambda1, double pd2) {
        LinkedList<Float> speeds = new LinkedList<>();
        float[] v = {3.9f, 4.0f, 4.1f};
        for (int i = 0; i < 21; i++) {
            speeds.add(v[i % 3]);
        }
        // Inserting at index 5 makes the 3.0 the sixth of 22 values, so the expected result is the
        // list [5].
        speeds.add(5, 3.0f);
        // The rule and the parameter live in singletons that keep their state between tests, so
        // each check sets both before calling ExceptionValue.
        Bean_ProjectInfoOP.getInstance().setRule(rule);
        Bean_CeQueInfoOP.getInstance().setbShengParamLJZ((byte) 0);
        assertEquals(Arrays.asList(5), Math_RuleManager.getInstance().ExceptionValue(speeds, 0));
        assertEquals(4.0, Bean_CeQueInfoOP.getInstance().getfShengSuAvg(), 0.0005);
        assertEquals(4.0 - lambda1 * SD, Bean_CeQueInfoOP.getInstance().getfShengSuPD1(), 0.0005);
        assertEquals(pd2, Bean_CeQueInfoOP.getInstance().getfShengSuPD2(), 0.0005);
    }
}
