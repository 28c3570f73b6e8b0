/*
 * Binds Base_Presenter to the Frag_ParaSet10_Net view type, adding no members.
 */
package com.hc.u8x_ceque.presenter;

import com.hc.u8x_ceque.base.Base_Presenter;
import com.hc.u8x_ceque.fragment.Frag_ParaSet10_Net;

public class Pre_Frag_Net extends Base_Presenter<Frag_ParaSet10_Net> {
}
