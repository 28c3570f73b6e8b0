/*
 * Shows a message with a fixed resource string appended, in a title-less, undimmed dialog offering
 * the m_bt_tiaoguo, m_bt_fugai and all-select buttons. The dialog wires no actions itself: after
 * show has run onCreate and found the buttons, callers attach a listener to each. Callers also
 * toggle the all-select button between a yellow and a grey background through setBtAllSelectBg,
 * and a back press cancels the dialog.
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

public class Dlg_Comm_MsgAlert_File_FuGai extends Dialog {
	private Context mContext = null;

	private String m_strMessage = "";

	private TextView m_tv_title = null;
	private TextView m_tv_message_value = null;

	private Button m_bt_yes = null;
	private Button m_bt_cancel = null;

	private Button m_bt_tiaoguo;
	private Button m_bt_fugai;
	private Button m_bt_all_select;

	public Dlg_Comm_MsgAlert_File_FuGai(Context context, String strMessagem) {
		super(context);
		mContext = context;
		m_strMessage = strMessagem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove The Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏, 不显示顶部WIFI等符号
		this.setContentView(R.layout.dlg_common_msgalert_file_fugai);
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
		m_tv_message_value = (TextView) findViewById(R.id.tv_message_value);
		if (m_tv_message_value != null) {
			// The caller's message comes first, followed by the alert_copyu_fugai string.
			String strMsg = m_strMessage + mContext.getString(R.string.alert_copyu_fugai);
			m_tv_message_value.setText("" + strMsg);
		}

		m_bt_tiaoguo = (Button) findViewById(R.id.bt_tiaoguo);
		m_bt_fugai = (Button) findViewById(R.id.bt_fugai);
		m_bt_all_select = (Button) findViewById(R.id.bt_all_select);

	}

	/**
	 * Needs onCreate to have run; before that the button is null and this call throws.
	 */
	public void SetButtonTiaoGuo(android.view.View.OnClickListener listener) {

		m_bt_tiaoguo.setOnClickListener(listener);
	}

	public void SetButtonFuGai(android.view.View.OnClickListener listener) {

		m_bt_fugai.setOnClickListener(listener);
	}
	
	/**
	 * Callers pass the current all-select state each time; the dialog keeps no copy of it, only
	 * the background shows it.
	 */
	public void setBtAllSelectBg(boolean bAllSelect){
		if(bAllSelect){
			m_bt_all_select.setBackgroundResource(R.drawable.btn_bkcolor_yellow);
		}
		else{
			m_bt_all_select.setBackgroundResource(R.drawable.btn_bkcolor_grey);
		}
	}

	/**
	 * This setter skips a missing button instead of throwing, so it can be called before onCreate,
	 * though the listener is then lost.
	 */
	public void setButtonAllSelect(View.OnClickListener listener) {
		if(m_bt_all_select != null){
			m_bt_all_select.setOnClickListener(listener);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press calls cancel, so a cancel listener set by the caller fires; every
		// key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.cancel();
			return false;
		}
		return false;
	}

}
