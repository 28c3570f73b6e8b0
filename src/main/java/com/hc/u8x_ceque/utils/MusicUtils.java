/*
 * Sounds a beep through the shared remote service proxy when the flag is true. Nothing happens if
 * the flag is false or the proxy is not set, and remote failures are only printed.
 */
package com.hc.u8x_ceque.utils;

import android.os.RemoteException;

import hc.service.RemoteManager;

public class MusicUtils {
    private static MusicUtils mInstance = null;

    public static MusicUtils getInstance(){
        if(mInstance == null){
            mInstance = new MusicUtils();
        }
        return mInstance;
    }

    //发出哔的一声
    public void playMusic(boolean bPlayMusic) {
        if (RemoteManager.mProxy != null) {
            try {
                if (bPlayMusic) {
                    RemoteManager.mProxy.setBeepTime(5);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
