/*
 * Plugs Pre_Test into the Base_Activity view-presenter pairing: createPresenter hands back a new
 * Pre_Test each time it is called, and getLayoutId reports layout id 0.
 */
package com.hc.u8x_ceque.activity;

import com.hc.u8x_ceque.base.Base_Activity;
import com.hc.u8x_ceque.presenter.Pre_Test;

/**
 * Pre_Test 的视图；未在清单中注册，也没有布局。
 */
public class Act_Test extends Base_Activity<Act_Test, Pre_Test> {

    @Override
    protected Pre_Test createPresenter() {
        return new Pre_Test();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
