/*
 * Digit check built on String.matches, which must match the whole string, so "12a" and "" both
 * return false.
 */
package com.hc.u8x_ceque.utils;

public class Util_Str {

    // 是否为非空的纯数字
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }
}
