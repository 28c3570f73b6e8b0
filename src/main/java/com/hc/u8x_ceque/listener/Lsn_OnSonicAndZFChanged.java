/*
 * Two no-argument callbacks: one to refresh, one named showBianJi.
 */
package com.hc.u8x_ceque.listener;

/*
    监听 声速、指法发生改变
 */
public interface Lsn_OnSonicAndZFChanged {
    void update();
    void showBianJi();


}
