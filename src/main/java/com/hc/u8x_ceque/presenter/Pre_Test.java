/*
 * Binds Base_Presenter to the Act_Test view type, adding no members.
 */
package com.hc.u8x_ceque.presenter;

import com.hc.u8x_ceque.activity.Act_Test;
import com.hc.u8x_ceque.base.Base_Presenter;

public class Pre_Test extends Base_Presenter<Act_Test> {
}
