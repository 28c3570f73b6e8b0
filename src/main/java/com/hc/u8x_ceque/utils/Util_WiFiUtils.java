/*
 * Reads Wi-Fi state from the system WifiManager, through either the stored Context or a Context
 * passed with each call.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi状态与连接信息
 */
public class Util_WiFiUtils {

    private Context mContext;

    public Util_WiFiUtils(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    // WiFi是否打开
    public boolean getWifiEnable() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    // 当前连接的WiFi信息
    public WifiInfo getWifiInfo(Context context) {
        // Uses the argument, not mContext, so the result does not depend on what the constructor
        // or setContext stored.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }
}
