/*
 * Callbacks for project list checkbox clicks and whole-item clicks.
 */
package com.hc.u8x_ceque.listener;

public interface Lsn_Browse_OnProjCheckBoxSelected {
    //点击勾选框
    void onProjectCheckBoxClick(int check_pos);
    //点击整个item
    void onProjectItemClick(boolean createSuccessfully,String projName);
}
