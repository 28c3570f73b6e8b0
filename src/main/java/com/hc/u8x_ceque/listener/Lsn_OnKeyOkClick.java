/*
 * Single callback invoked with one integer when an OK key confirms.
 */
package com.hc.u8x_ceque.listener;

public interface Lsn_OnKeyOkClick {
    void onKeyOk(int blowNum);
}
