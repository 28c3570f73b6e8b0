/*
 * Wraps the Wi-Fi and server settings calls on the shared remote service proxy, and opens two
 * dialogs for picking and configuring a network. Each proxy call is skipped when
 * RemoteManager.mProxy is null, and failures are printed, not thrown. As a result, the getters
 * fall back to 0, an empty string or the last cached list. getSSID asks the Android WifiManager
 * directly instead. The single lazily created instance keeps the last scan list and both dialog
 * objects, so a second copy of a dialog cannot open while one is showing.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.dialog.DLG_Comm_WifiCon;
import com.hc.u8x_ceque.dialog.DLG_Comm_WifiSet;

import hc.service.ClasWifiInfo;
import hc.service.RemoteManager;

import java.util.ArrayList;
import java.util.List;

public class NetManager {
    private static NetManager mInstance = null;
    /**
     * This cache is handed to callers as is, so clearing it also empties a list a caller received
     * earlier.
     */
    private List<ClasWifiInfo> mWifiList = new ArrayList<ClasWifiInfo>();
    public static final int WIFI_STATUS_COUNT_MAX = 50;
    DLG_Comm_WifiCon wifiCon;
    DLG_Comm_WifiSet wifiSet;

    public static NetManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetManager();
        }
        return mInstance;
    }

    //获取已连接的WiFi名称
    public String getSSID(Context context) {
        String ssid = "";
        // Needs a non-null context. The result is whatever WifiInfo.getSSID reports for the
        // current connection, with no null handling here.
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = mWifiManager.getConnectionInfo();
        ssid = winfo.getSSID();
        return ssid;
    }

    //获取WiFi状态
    public int getWifiStatus() {
        int nWifiStatus = 0;
        try {
            if (RemoteManager.mProxy != null) {
                // 0 comes back both when the proxy is missing and when the call throws, so callers
                // cannot tell these cases from a real status of 0.
                nWifiStatus = RemoteManager.mProxy.getWifiStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nWifiStatus;
    }

    //开始扫描Wi-Fi
    public void startScan() {
        try {
            if (RemoteManager.mProxy != null) {
                RemoteManager.mProxy.startSearchWifi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取Wi-Fi列表
    public List<ClasWifiInfo> getWifiList() {
        if (RemoteManager.mProxy != null) {
            try {
                if (RemoteManager.mProxy.getSearchResult() != null) {
                    mWifiList = RemoteManager.mProxy.getSearchResult();
                } else {
                    // A null search result clears the cached list. A null proxy or a
                    // RemoteException leaves the previous list in place.
                    mWifiList.clear();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }


        }
        return mWifiList;
    }

    //设置本地WiFi名称
    public void setLocalWifiName(String strLocalWifiName) {
        if (RemoteManager.mProxy != null) {
            try {
                RemoteManager.mProxy.setNetWorkWiFiName(strLocalWifiName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取本地WiFi名称
    public String getLocalWifiName() {
        try {
            if (RemoteManager.mProxy != null) {
                String strLocalWifiName = RemoteManager.mProxy.getNetWorkWiFiName();
                // A null from the service, a missing proxy and a RemoteException all come back as
                // an empty string, so this method never returns null.
                if (strLocalWifiName == null) {
                    return "";
                } else {
                    return strLocalWifiName;
                }
            } else {
                return "";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    //设置本地Wi-Fi密码
    public void setLocalWifiPwd(String strLocalWifiPwd) {
        if (RemoteManager.mProxy != null) {
            try {
                RemoteManager.mProxy.setNetWorkWiFiPassWord(strLocalWifiPwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //获取本地Wi-Fi密码
    public String getLocalWifiPwd() {
        try {
            if (RemoteManager.mProxy != null) {
                String strLocalWifiPwd = RemoteManager.mProxy.getNetWorkWiFiPassWord();
                if (strLocalWifiPwd == null) {
                    return "";
                } else {
                    return strLocalWifiPwd;
                }
            } else {
                return "";
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setServer(String strIp, int nPort) {
        try {
            if (RemoteManager.mProxy != null) {
                // RemoteException is caught here; the outer catch handles any other exception from
                // the call.
                try {
                    RemoteManager.mProxy.setService(strIp, nPort);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //连接Wi-Fi
    public void connectWifi(String strWifiName, String strWifiPwd) {
        // The name and password are stored in the app's shared Wi-Fi info before the proxy check,
        // so they are kept even when no connection attempt is made.
        Base_App.getInstance().m_WifiInfo.mStrWifiName = strWifiName;
        Base_App.getInstance().m_WifiInfo.mStrWiFiPassWord = strWifiPwd;

        if (RemoteManager.mProxy != null) {
            try {
                // The current link is dropped before the new parameters are sent. If the
                // disconnect throws, the parameters are never sent.
                RemoteManager.mProxy.disconnectWifi();
                RemoteManager.mProxy.SetWifiPara(Base_App.getInstance().m_WifiInfo.mStrWifiName,
                        Base_App.getInstance().m_WifiInfo.mStrWiFiPassWord);
            } catch (RemoteException e) {
                e.printStackTrace();
            }


        }
    }

    //断开Wi-Fi
    public void disConnectWifi() {
        try {
            if (RemoteManager.mProxy != null) {
                RemoteManager.mProxy.disconnectWifi();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    //显示连接WiFi界面
    public void showWifiConDlg(Context context, Handler upLoadHandler) {
        // A new dialog is built only when none exists or the last one has closed, so repeated
        // calls while it is open do nothing.
        if (wifiCon == null || !wifiCon.isShowing()) {
            getInstance().getWifiStatus();
            wifiCon = new DLG_Comm_WifiCon(context, upLoadHandler);
            wifiCon.show();
        }
    }

    //显示WiFi设置对话框
    public void showWifiSetDialog(Context context, ClasWifiInfo selWifiInfo, Handler wifoConHandler) {
        // Without a selected network, no dialog is shown.
        if (selWifiInfo != null) {
            if (wifiSet == null || !wifiSet.isShowing()) {
                wifiSet = new DLG_Comm_WifiSet(context, selWifiInfo, wifoConHandler);
                wifiSet.show();
                // These window settings are applied after show(). The decor padding is cleared,
                // and ADJUST_PAN pans the window to keep the focused field visible above the soft
                // keyboard instead of resizing it.
                Window win = wifiSet.getWindow();
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }
}
