/*
 * Holds network defaults: the server-name labels, which are read from app string resources when
 * this class is first loaded (so the app instance must already exist), plus a default IP and port.
 */
package com.hc.u8x_ceque.bean;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;

public class Bean_NetParam {
    public static final String[] strArrServerNames = {
            Base_App.getInstance().getString(R.string.app_default),
            Base_App.getInstance().getString(R.string.app_custom),
    };
    public static String strMoRenIp = "203.0.113.10";
    public static int nMoRenPort = 2234;
}
