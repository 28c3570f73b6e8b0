/*
 * Callback reporting a clicked component entry together with its list position.
 */
package com.hc.u8x_ceque.listener;

import com.hc.u8x_ceque.bean.Bean_ProjectFileInfo;

public interface Lsn_Browse_OnGouJCheckBoxSelected {
    //点击构件列表
    void onComponentCheckBoxClick(Bean_ProjectFileInfo gjInfo, int gjPos);
}
