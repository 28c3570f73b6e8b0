/*
 * Callbacks reporting serial-number entry state and switching between network and settings views.
 */
package com.hc.u8x_ceque.listener;

public interface Lis_Act_ParaSet10_BtClick {

    //序列号输入完成
    public void onComplete(int snState);
    public void showNetWorkSettingFragment();
    public void showSeniorSettingFragment(boolean b);
    public void showSettingFragment(boolean b);
}
