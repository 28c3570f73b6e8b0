/*
 * Edits the delay value kept in the shared Bean_SocketDataOp instance through a full-screen,
 * untitled dialog. InitView loads the current value into the field. The confirm button checks that
 * the text is a whole number from 0 to 10000, then writes it back and closes. A failed check keeps
 * the dialog open and reports the problem through UiDialog. Cancel closes without writing
 * anything.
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
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;

public class Dlg_Sample_SetDelay extends Dialog implements View.OnClickListener{

    private Context mContext = null;
    private Button m_bt_yes = null, m_bt_cancel = null;
    private Dlg_Comm_MsgAlert10 m_UIAlertDialog = null;
    private EditText m_et_delay;

    public Dlg_Sample_SetDelay(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//不带标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        this.setContentView(R.layout.dlg_sample_setdelay);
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

        // Both buttons go to onClick below, which tells them apart by view id.
        m_bt_yes.setOnClickListener(this);
        m_bt_cancel.setOnClickListener(this);

        m_et_delay = (EditText) findViewById(R.id.et_delay);
        // Shows the stored value as text, so the dialog opens on the last saved delay.
        m_et_delay.setText(Bean_SocketDataOp.getInstance().getAdDelay()+"");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键，取消此对话框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back event cancels; repeats from a held key are ignored.
            cancel();
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel: //取消
                this.dismiss();
                break;
            case R.id.bt_yes: // 确定
                // Text that is only whitespace counts as empty, so "   " gets the not-null alert
                // instead of a parse attempt.
                if (m_et_delay.getText().toString().trim().length() == 0) {
                    UiDialog(this.mContext.getString(R.string.alert_delay_name) + this.mContext.getString(R.string.alert_notnull));
                    return;
                }
                // 不是整数（如 "1.5"）或 int 装不下的输入按超出范围提示
                int m_nMoveDisX;
                try {
                    m_nMoveDisX = Integer.parseInt(m_et_delay.getText().toString().trim());
                } catch (NumberFormatException e) {
                    m_nMoveDisX = -1;
                }
                // Both bounds are inclusive: "0" and "10000" pass, while "10001" or "-5" show the
                // range alert, as does a parse failure mapped to -1.
                if (m_nMoveDisX < 0 || m_nMoveDisX > 10000) {
                    UiDialog(this.mContext.getString(R.string.data_range) + "[0,10000]");
                    return;
                }
                // Values up to 10000 fit in a short, whose maximum is 32767, so the cast keeps the
                // number unchanged; for example, 250 stays 250.
                Bean_SocketDataOp.getInstance().setAdDelay((short) m_nMoveDisX);
                this.dismiss();
                break;
        }
    }

    private void UiDialog(String strPro) {
        // Opens an alert only if none is showing, so repeated invalid confirms never stack alerts;
        // touching outside does not close it, and both of its buttons just dismiss it.
        if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
            m_UIAlertDialog = new Dlg_Comm_MsgAlert10(this.mContext, mContext.getString(R.string.alert_title), strPro, false);
            m_UIAlertDialog.setCanceledOnTouchOutside(false);
            m_UIAlertDialog.show();
            m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_UIAlertDialog.dismiss();
                }
            });
            m_UIAlertDialog.SetButtonCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_UIAlertDialog.dismiss();
                }
            });
        }
    }

}
