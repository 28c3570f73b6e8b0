/*
 * Attaches a TextWatcher that rewrites the field after each edit. It keeps only digits and trims
 * leading zeros by the rule for the given type.
 */
package com.hc.u8x_ceque.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框只保留整数：去掉非数字和前导0。
 * type 2（测点间距）去掉全部前导0；type 3（增量）允许单独的"0"。
 */
public class Util_TextChangedListener {

    private static Util_TextChangedListener mInstance = null;

    public static Util_TextChangedListener getInstance() {
        if (mInstance == null) {
            mInstance = new Util_TextChangedListener();
        }
        return mInstance;
    }

    public void addTextChangedListener(EditText editText, final int type) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().replaceAll("[^0-9]", "");
                if (type == 2) {
                    // Example: "007" becomes "7", and "000" becomes an empty field.
                    str = str.replaceFirst("^0+", "");
                } else {
                    // The lookahead keeps the last digit, so "007" becomes "7" but "000" becomes
                    // "0".
                    str = str.replaceFirst("^0+(?=[0-9])", "");
                }
                // 只在内容变化时替换，避免重复回调
                if (!str.equals(s.toString())) {
                    // replace fires afterTextChanged again. That second pass finds nothing to
                    // change, so the cycle stops there.
                    s.replace(0, s.length(), str);
                }
            }
        });
    }
}
