/*
 * Binds Base_Presenter to the Fra_Sample_Para_SeniorSetting view type, adding no members.
 */
package com.hc.u8x_ceque.presenter;

import com.hc.u8x_ceque.base.Base_Presenter;
import com.hc.u8x_ceque.fragment.Fra_Sample_Para_SeniorSetting;

public class Pre_Frag_Senior extends Base_Presenter<Fra_Sample_Para_SeniorSetting> {
}
