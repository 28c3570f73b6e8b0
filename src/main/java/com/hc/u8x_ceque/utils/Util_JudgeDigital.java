/*
 * Builds the next name in a numbered series by incrementing the trailing run of digits in a
 * string, or by appending 1 when there is none.
 */
package com.hc.u8x_ceque.utils;

import java.math.BigInteger;

public class Util_JudgeDigital {
    private static Util_JudgeDigital mInstance = null;

    public static Util_JudgeDigital getInstance() {
        if (mInstance == null) {
            mInstance = new Util_JudgeDigital();
        }
        return mInstance;
    }

    // 将末尾数字加1，无数字则追加1
    public String getDigitalPile(String strData) {
        String strName = "";
        String strDigital = "";
        String strNewDigital = "1";
        // Walking back from the end collects the trailing digits. strName stays empty when the
        // whole string is digits, so 99 becomes 100, abc becomes abc1 and an empty string becomes
        // 1.
        for (int i = strData.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(strData.charAt(i))) {
                strName = strData.substring(0, i + 1);
                break;
            }
            strDigital = strData.charAt(i) + strDigital;
        }
        if (!"".equals(strDigital)) {
            // 按原位数补前导零（如 09 → 10、001 → 002），位数不限
            strNewDigital = new BigInteger(strDigital).add(BigInteger.ONE).toString();
            while (strNewDigital.length() < strDigital.length())
                strNewDigital = "0" + strNewDigital;
        }
        return strName + strNewDigital;
    }
}
