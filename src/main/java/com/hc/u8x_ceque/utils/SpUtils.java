/*
 * Static wrappers over one private SharedPreferences file for string, int and float values. Reads
 * fall back to default values instead of failing.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.constant.Cons_BroadCast;

/**
 * 设置参数的SharedPreferences存取（全部存在同一个文件 Cons_BroadCast.SPNAME 中）。
 * 不存在的键：字符串返回""，int/float返回0。
 */
public class SpUtils {

    private static SharedPreferences getSp() {
        // Looked up again on every call through the application singleton, so Base_App must
        // already exist before any method here runs.
        return Base_App.getInstance().getSharedPreferences(Cons_BroadCast.SPNAME, Context.MODE_PRIVATE);
    }

    public static void putStringToSp(String key, String value) {
        // commit writes to storage synchronously, so the value is on disk when this returns, but
        // the calling thread waits for it.
        getSp().edit().putString(key, value).commit();
    }

    public static String getSpString(String key) {
        return getSp().getString(key, "");
    }

    public static void putIntToSp(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public static int getSpInt(String key) {
        return getSp().getInt(key, 0);
    }

    public static void putFloatToSp(String key, float value) {
        getSp().edit().putFloat(key, value).commit();
    }

    public static float getSpFloat(String key) {
        // A key that was stored as a different type makes SharedPreferences throw
        // ClassCastException instead of returning 0.
        return getSp().getFloat(key, 0);
    }
}
