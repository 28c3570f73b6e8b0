/*
 * Filters repeated clicks by keeping the time and id of the last accepted click in one shared
 * instance. isFastDoubleClick checks each new click against those two values.
 */
package com.hc.u8x_ceque.utils;

import android.util.Log;

//防止按钮多次点击
public class ButtonUtils {
    private static ButtonUtils instance = null;

    private long lastClickTime = 0;

    private long DIFF = 1000;

    private int lastButtonId = -1;

    public static ButtonUtils getInstance() {
        if (instance == null)
            instance = new ButtonUtils();
        return instance;
    }

    /**
     * 判断两次点击的间隔，如果小于1000，则认为是误操作
     * @return
     */
    public boolean isFastDoubleClick() {
        return isFastDoubleClick(-1,DIFF);
    }

    public boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断两次点击的间隔，如果小于diff，则认为是多次无效点击
     * @param diff
     * @return
     */
    public boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click is fast only if it has the same id, an earlier click is recorded and 0 < elapsed
        // < diff. With 1000 ms, clicks at 1000, 1500 and 2100 ms give false, true, false.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff &&timeD>0) {
            Log.v("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }
        // Only accepted clicks move the reference time, so a fast click does not extend the
        // window.
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
