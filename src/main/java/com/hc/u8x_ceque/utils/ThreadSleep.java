/*
 * Blocks the calling thread for the given number of milliseconds, and both methods do the same. An
 * interrupt ends the sleep early and is only printed, which leaves the thread's interrupt flag
 * cleared.
 */
package com.hc.u8x_ceque.utils;

//线程休眠
public class ThreadSleep {
    private static ThreadSleep mInstance = null;

    public static ThreadSleep getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadSleep();
        }
        return mInstance;
    }

    public void SetSleepTime(int nTime) {
        try {
            Thread.sleep(nTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //让当前线程休眠
    public void setSleepTime(int nTime) {
        try {
            Thread.sleep(nTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
