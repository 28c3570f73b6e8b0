/*
 * Stores small app settings in SharedPreferences. The file theme holds the theme id. The file
 * ProInfo holds the last upload Wi-Fi name under the key UploadWifi, and each network's password
 * under a key equal to that network's name. Writes use apply(), which updates memory at once and
 * saves to disk in the background.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.u8x_ceque.R;

public class Util_PreferenceHelper {
    //主题
    public static int getTheme(Context context) {
        SharedPreferences mdPreferences = context.getSharedPreferences("theme",
                context.MODE_PRIVATE);
        // Without a saved value, the white app theme resource is returned.
        return mdPreferences.getInt("theme", R.style.AppTheme_White);
    }

    public static void setTheme(Context context, int theme) {
        SharedPreferences mdPreferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE);
        mdPreferences.edit().putInt("theme", theme).apply();
    }

    //上传已连上的Wi-Fi
    public static String getUploadWifiName(Context context) {
        SharedPreferences mdPreferences = context.getSharedPreferences("ProInfo",
                context.MODE_PRIVATE);
        // Values are trimmed when read but stored untrimmed, and a missing entry reads as an empty
        // string.
        return mdPreferences.getString("UploadWifi", "").trim();
    }

    public static void setUploadWifiName(Context context, String wifi) {
        SharedPreferences mdPreferences = context.getSharedPreferences("ProInfo", Context.MODE_PRIVATE);
        mdPreferences.edit().putString("UploadWifi", wifi).apply();
    }

    //上传已连上的Wi-Fi密码
    public static String getUploadWifiPass(Context context, String wifiName) {
        SharedPreferences mdPreferences = context.getSharedPreferences("ProInfo",
                context.MODE_PRIVATE);
        return mdPreferences.getString(wifiName, "").trim();
    }

    public static void setUploadWifiPass(Context context, String wifiName, String pass) {
        SharedPreferences mdPreferences = context.getSharedPreferences("ProInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mdPreferences.edit();
        mEditor.putString(wifiName, pass).apply();
    }
}
