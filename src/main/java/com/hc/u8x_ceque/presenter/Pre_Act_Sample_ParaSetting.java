/*
 * Binds Base_Presenter to the Act_Sample_ParaSetting view type, adding no members.
 */
package com.hc.u8x_ceque.presenter;

import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.base.Base_Presenter;

public class Pre_Act_Sample_ParaSetting extends Base_Presenter<Act_Sample_ParaSetting> {
}
