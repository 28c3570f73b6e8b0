/*
 * Thin ArrayAdapter of strings that adds nothing of its own, so each item is drawn from the given
 * layout resource in the usual ArrayAdapter way.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner 本身显示当前选项所用的适配器；选择列表由 ZView_ParaSpinner 的对话框（Adt_ParaSpinnerList）显示。
 */
public class Adt_ParaSpinner extends ArrayAdapter<String> {

    public Adt_ParaSpinner(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }
}
