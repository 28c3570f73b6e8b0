/*
 * Turns the system's screen-on, screen-off and unlock broadcasts into calls on a single
 * ScreenStateListener. A caller builds the object with a Context and calls begin with the
 * listener, which registers the receiver. Later it calls unregisterListener on the same object to
 * remove that receiver.
 */
package com.hc.u8x_ceque.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕亮屏、锁屏、解锁监听
 */
public class Lns_Screen {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public Lns_Screen(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, and the filter built in begin only lets these three
            // through.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {         // 开屏
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mScreenStateListener.onUserPresent();
            }
        }
    }

    // 开始监听屏幕状态
    public void begin(ScreenStateListener listener) {
        // Stored before registering, so onReceive always finds a listener when a broadcast
        // arrives.
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    // 停止监听
    public void unregisterListener() {
        // Must follow a begin on this same object, because Android throws IllegalArgumentException
        // when asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
