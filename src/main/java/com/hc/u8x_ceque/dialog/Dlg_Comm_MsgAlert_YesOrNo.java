/*
 * Shows a full-screen yes/no prompt with no title bar, using the title and message passed to the
 * constructor. Callers attach handlers through SetButtonYes and SetButtonNo. Those setters work
 * only after show() has run onCreate, because the buttons are looked up there and are null before
 * that. A first Back press cancels the dialog.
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

public class Dlg_Comm_MsgAlert_YesOrNo extends Dialog {

	private Context mContext = null;

	private String m_strTitle = "";
	private String m_strMessage = "";

	private TextView m_tv_title = null;

	private TextView m_tv_message_value = null;

	private Button m_bt_no = null;
	private Button m_bt_yes = null;

	public Dlg_Comm_MsgAlert_YesOrNo(Context context, String strTitle,
			String strMessage) {

		super(context);
		this.mContext = context;

		this.m_strTitle = strTitle;
		this.m_strMessage = strMessage;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView, or the window rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dlg_comm_msgalert_yesorno);
		super.onCreate(savedInstanceState);

		setWindowLayoutParam();

		InitView();
	}

	private void setWindowLayoutParam() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A dim amount of zero leaves the screen behind the dialog at full brightness.
		lp.dimAmount = 0.0f;
		getWindow().setAttributes(lp);
	}

	private void InitView() {

		m_tv_title = (TextView) findViewById(R.id.tv_title);
		if (m_tv_title != null) {
			// Concatenating with "" turns a null title into the text "null" instead of passing
			// null to setText.
			m_tv_title.setText(m_strTitle + "");
		}

		m_tv_message_value = (TextView) findViewById(R.id.tv_message_value);
		if (m_tv_message_value != null) {
			m_tv_message_value.setText(m_strMessage + "");
		}

		m_bt_yes = (Button) this.findViewById(R.id.bt_yes);
		m_bt_no = (Button) this.findViewById(R.id.bt_no);
	}

	public void SetButtonYes(View.OnClickListener l) {
		// m_bt_yes is assigned only in InitView, so this must be called after show().
		m_bt_yes.setOnClickListener(l);
	}

	public void SetButtonNo(View.OnClickListener l) {
		m_bt_no.setOnClickListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a held Back key cancels; repeats fall through. Every path
			// returns false, so the key is reported as not handled.
			if (event.getRepeatCount() == 0) {
				cancel();
				return false;
			}
		}
		return false;
	}

}
