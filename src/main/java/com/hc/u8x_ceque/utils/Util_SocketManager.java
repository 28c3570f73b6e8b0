/*
 * Hands out one shared socket helper. It is reused while its g_SocketStart flag is set; otherwise
 * a new helper is opened to a fixed address.
 */
package com.hc.u8x_ceque.utils;

//获取Socket单例
public class Util_SocketManager {
    private static Util_SocketManager instance = null;

    private Util_SocketUtils g_SocketUtils;

    public static Util_SocketManager getInstance() {
        if (instance == null) {
            instance = new Util_SocketManager();
        }
        return instance;
    }

    public Util_SocketUtils getSocketUtils() {
        if (g_SocketUtils != null && g_SocketUtils.g_SocketStart) {
            return g_SocketUtils;
        }
        g_SocketUtils = new Util_SocketUtils("10.10.100.254", 8899);
        // Polls every 20 ms, up to 100 times. On timeout it returns null but keeps the unstarted
        // helper, which the next call replaces.
        int n = 0;
        // 最多等待约2秒，直到连接建立
        while (!g_SocketUtils.g_SocketStart) {
            Util_ThreadSleep.getInstance().setSleepTime(20);
            n++;
            if (n == 100) {
                break;
            }
        }
        if (g_SocketUtils != null && g_SocketUtils.g_SocketStart) {
            return g_SocketUtils;
        }
        return null;
    }
}
