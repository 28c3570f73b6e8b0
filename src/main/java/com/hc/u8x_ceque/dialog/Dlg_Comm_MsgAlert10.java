/*
 * Shows a title and a message in a title-less, undimmed dialog with a yes button and a cancel
 * button that the bCancel flag shows or removes. The views are found in onCreate, which the first
 * show runs, so SetButtonYes and SetButtonCancel must be called after show. The buttons do nothing
 * until the caller gives them listeners, and the back key cancels the dialog.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

public class Dlg_Comm_MsgAlert10 extends Dialog {
	private Context mContext = null;
	private String m_strTitle = "";
	private String m_strMessage = "";

	private TextView m_tv_title = null;
	private TextView m_tv_message_value = null;

	private Button m_bt_yes = null;
	private Button m_bt_cancel = null;

	private boolean m_bCancel = true;

	/**
	 * With only a theme, the title and message stay empty and the cancel button stays visible.
	 */
	public Dlg_Comm_MsgAlert10(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public Dlg_Comm_MsgAlert10(Context context, String strTitle, String strMessagem, boolean bCancel) {
		super(context);
		mContext = context;
		m_strTitle = strTitle;
		m_strMessage = strMessagem;
		m_bCancel = bCancel ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove The Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏, 不显示顶部WIFI等符号
		this.setContentView(R.layout.dlg_common_msgalert10);
		super.onCreate(savedInstanceState);

		// Set Dialog Window Background Transparent
		setWindowLayoutParam();

		InitView();
	}

	private void setWindowLayoutParam() {
		// Dim_Amount set the parameter value
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.dimAmount = (float) (0.0); // Set dialog background transparent.
		this.getWindow().setAttributes(params);
	}

	private void InitView() {
		m_tv_title = (TextView) findViewById(R.id.tv_title);
		if (m_tv_title != null) {
			// The title is shown with one leading space.
			m_tv_title.setText(" " + m_strTitle);
		}

		m_tv_message_value = (TextView) findViewById(R.id.tv_message_value);
		if (m_tv_message_value != null) {
			m_tv_message_value.setText("" + m_strMessage);
		}

		m_bt_yes = (Button) findViewById(R.id.bt_yes);
		m_bt_cancel = (Button) findViewById(R.id.bt_cancel);
		// When m_bCancel is false, the cancel button is set to GONE, so it takes no space in the
		// layout instead of only being hidden.
		if(m_bCancel){
			m_bt_cancel.setVisibility(View.VISIBLE);
		}
		else{
			m_bt_cancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Throws NullPointerException if called before onCreate has found the button.
	 */
	public void SetButtonYes(android.view.View.OnClickListener listener) {
		m_bt_yes.setOnClickListener(listener);
	}

	public void SetButtonCancel(android.view.View.OnClickListener listener) {
		m_bt_cancel.setOnClickListener(listener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press calls cancel rather than dismiss, so a cancel listener set by the
		// caller also fires; every key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.cancel();
			return false;
		}
		return false;
	}

}
