/*
 * Scans a string one character at a time and reports true as soon as any character is in the
 * forbidden set.
 */
package com.hc.u8x_ceque.utils;

/**
 * 文件名不能含有的字符：\ / : * ? " < > |
 */
public class Util_CheckSymbolUtil {

    private static final String SYMBOLS = "\\/:*?\"<>|";

    // 含有非法字符返回true
    public static boolean checkSymbol(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (SYMBOLS.indexOf(str.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
