/*
 * Callback telling a browse host whether any list item is currently selected.
 */
package com.hc.u8x_ceque.listener;

public interface Lis_Act_Browse10_BrowseList {
//选中组件反显
    public void initGjCheckBoxSelect(boolean haveItemSelected);

}
