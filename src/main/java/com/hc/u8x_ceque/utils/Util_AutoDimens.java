/*
 * Scales layout sizes to the screen. The one instance measures the screen height in dp when it is
 * first created, and applyDimension multiplies values by a factor chosen from that height.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

//屏幕自适应
public class Util_AutoDimens {
    private static Util_AutoDimens mInstance = null;

    /**
     * Screen height in dp. It stays 0 when the instance is created with a null context, which
     * selects the smallest factor.
     */
    private int nLayoutSize = 0;

    private Util_AutoDimens(Context context) {
        if (context != null) {
            WindowManager m_WindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics m_DisplayMetrics = new DisplayMetrics();
            m_WindowManager.getDefaultDisplay().getMetrics(m_DisplayMetrics);
            final int MDPI = 160;
            int nSw = m_DisplayMetrics.heightPixels;// 屏幕高度像素
            int nDpi = m_DisplayMetrics.densityDpi;
            // Integer division: 1080 px at 240 dpi gives 1080 * 160 / 240 = 720 dp.
            nLayoutSize = nSw * MDPI / nDpi;
        }
    }

    /**
     * The context is used only on the first call; later contexts are ignored.
     */
    public static Util_AutoDimens getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Util_AutoDimens(context);
        }
        return mInstance;
    }

    /**
     * 根据屏幕高度(dp)换算尺寸
     */
    public int applyDimension(float fValue) {
        int nTmp = 0;
        // Example: at 720 dp, a value of 20 becomes round(20 * 0.90) = 18. Above 720 dp, values
        // are only rounded.
        if (nLayoutSize <= 360) {
            nTmp = (int) Math.round(fValue * 0.45);
        } else if (nLayoutSize <= 480) {
            nTmp = (int) Math.round(fValue * 0.60);
        } else if (nLayoutSize <= 600) {
            nTmp = (int) Math.round(fValue * 0.75);
        } else if (nLayoutSize <= 720) {
            nTmp = (int) Math.round(fValue * 0.90);
        } else {
            nTmp = Math.round(fValue * 1.00f);
        }
        return nTmp;
    }

    public int getnLayoutSize() {
        return nLayoutSize;
    }
}
