/*
 * Bare Dialog subclass that only forwards the context and the theme resource to Dialog.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 参数选择对话框的外壳；内容由调用者在 show() 之后用 addContentView 加入。
 */
public class Dlg_CommParaSpinner extends Dialog {

    public Dlg_CommParaSpinner(Context context, int theme) {
        super(context, theme);
    }
}
