/*
 * Shows a full-screen, untitled dialog with one editable integer field, seeded with the value
 * passed to the constructor. The owner supplies the confirm and cancel behaviour through
 * SetButtonYes and SetButtonCancel, and reads the entered number back with GetEtGap. The buttons
 * and the field are looked up in InitView, which runs from onCreate, so the dialog must have been
 * shown before those setters are called. A keypad path can also copy a value from Dlg_CommKeyboard
 * into the field.
 */
package com.hc.u8x_ceque.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.constant.Cons_EditTextType;
import com.hc.u8x_ceque.listener.Lsn_OnKeyOkClick;

public class Dlg_Sample_SetCeJu extends Dialog {

    private Context mContext = null;
    private Button m_bt_yes = null, m_bt_cancel = null;
    private Dlg_Comm_MsgAlert10 m_UIAlertDialog = null;
    private EditText m_et_ceju;
    private int m_nCeJu;

    public Dlg_Sample_SetCeJu(Context context, int nCeJu) {
        super(context);
        this.mContext = context;
        this.m_nCeJu = nCeJu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this order matters.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//不带标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        this.setContentView(R.layout.dlg_sample_setceju);
        super.onCreate(savedInstanceState);
        setWindowLayoutParam();
        InitView();
    }

    /**
     * 设置窗口属性
     */
    private void setWindowLayoutParam() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.0f;  //背景黑暗度，0为透明
        this.getWindow().setAttributes(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void InitView() {
        m_bt_yes = (Button) findViewById(R.id.bt_yes);
        m_bt_cancel = (Button) findViewById(R.id.bt_cancel);
        m_et_ceju = (EditText) findViewById(R.id.et_ceju);
        // Concatenation turns the int into text, so 25 becomes "25".
        m_et_ceju.setText(m_nCeJu + "");
    }

    private Dlg_CommKeyboard mKeyboardDialog;

    /**
     * Opens a keypad dialog only when none is showing, so repeated taps never stack keypads.
     * Nothing calls it.
     */
    private void ShowKeyBoard(String strKeyTitle, String strValue, String[] strType, int nEtType, String[] strRangValue, boolean bMinus, boolean bPoint) {
        if (mKeyboardDialog == null || !mKeyboardDialog.isShowing()) {
            mKeyboardDialog = new Dlg_CommKeyboard(mContext, nEtType, strValue, strType, strRangValue, bMinus, bPoint);
            mKeyboardDialog.show();
            mKeyboardDialog.SetKeyTitle(strKeyTitle);
            mKeyboardDialog.OnKeyOkListener(new Lsn_OnKeyOkClick() {
                @Override
                public void onKeyOk(int nByte) {
                    // A cancel code closes the keypad and leaves the field unchanged; any other
                    // code copies the keypad's value into the field before closing it.
                    if (nByte == Cons_EditTextType.CANCEL) { //关闭
                        if (mKeyboardDialog != null)
                            mKeyboardDialog.dismiss();
                        return;
                    }
                    m_et_ceju.setText(mKeyboardDialog.getEdValue());
                    mKeyboardDialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键，取消此对话框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back press (repeat count 0) cancels, so holding the key does not
            // trigger it again; every path returns false, so no key is reported as consumed.
            cancel();
            return false;
        }
        return false;
    }

    /**
     * The dialog sets no listener on this button itself, so clicking it does nothing until the
     * owner supplies one here.
     */
    public void SetButtonYes(View.OnClickListener listener) {
        this.m_bt_yes.setOnClickListener(listener);
    }

    /**
     * The same holds for the cancel button, which has no behaviour of its own.
     */
    public void SetButtonCancel(View.OnClickListener listener) {
        this.m_bt_cancel.setOnClickListener(listener);
    }

    /**
     * Returns the field parsed as an int, so "30" gives 30, and returns -1 when the field is empty
     * or the view has not been created yet.
     */
    public int GetEtGap() {
        if (this.m_et_ceju != null) {
            if (!this.m_et_ceju.getText().toString().equals("")) {
                return Integer.valueOf(this.m_et_ceju.getText().toString());
            } else {
                return -1;
            }
        }
        return -1;
    }

}
