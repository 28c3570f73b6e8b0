/*
 * Asks for one network's password and reports the choice to the handler it was given. The name
 * field is prefilled. The password is prefilled only when this network matches the name stored in
 * NetManager. Confirming with a non-blank password writes it into the ClasWifiInfo and posts
 * CONNECT_CONFIG_WIFI with that object. Cancelling posts DISCONNECT_CONFIG_WIFI. Both buttons hide
 * the keyboard and close the dialog, but a blank password shows an alert and keeps it open.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.constant.Const_HandlerWhat_Wifi;
import com.hc.u8x_ceque.utils.NetManager;

import hc.service.ClasWifiInfo;

public class DLG_Comm_WifiSet extends Dialog implements View.OnClickListener
{
	// ui
	private Context mContext = null;
	private EditText m_et_wifi_name;
	private Button m_bt_yes = null;
	// no 按钮
	private Button m_bt_no = null;
	// 密码
	private EditText m_et_wifi_pass = null;
	/**
	 * Changed in place; the receiver of CONNECT_CONFIG_WIFI gets this same instance with its
	 * password set.
	 */
	ClasWifiInfo m_WifiInfo;
	// 弹出式提示窗
	Dlg_Comm_MsgAlert10 m_UIAlertDialog;
	/**
	 * Both button paths send on it without a null check, so callers must supply a handler.
	 */
	Handler mwifiConHandler;
	
	public DLG_Comm_WifiSet(Context context, ClasWifiInfo info, Handler wifiConHandler)
	{
		super(context);
		mContext = context;
		m_WifiInfo = info;
		mwifiConHandler = wifiConHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 输入法的显示
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 点击外面，窗口不消失
		setCanceledOnTouchOutside(false);
		// 窗口布局
		setContentView(R.layout.dlg_wifidata);
		super.onCreate(savedInstanceState);
		
		setWindowLayoutParam();
		
		InitView();
	}
	// set for WindowManager.LayoutParams
	private void setWindowLayoutParam() 
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0f;
		getWindow().setAttributes(lp);
	}
	// InitView
	private void InitView() 
	{
		// UI
		m_et_wifi_name = (EditText)findViewById(R.id.et_Pro_name);
		if (m_et_wifi_name != null)
		{
			m_et_wifi_name.setText(""+m_WifiInfo.mStrWifiName);
		}
		
		m_et_wifi_pass = (EditText)findViewById(R.id.et_gj_name);
		if (m_et_wifi_pass != null)
		{
			String psw = "";
			// Only the network last saved by DLG_Comm_WifiCon's connect button gets its stored
			// password; others start empty.
			if (m_WifiInfo.mStrWifiName.equals(NetManager.getInstance().getLocalWifiName()))
			{
				psw = NetManager.getInstance().getLocalWifiPwd();
			}
			m_et_wifi_pass.setText(""+psw);
		}
		// yes
		m_bt_yes = (Button)findViewById(R.id.bt_yes);
		if (m_bt_yes != null)
		{
			m_bt_yes.setOnClickListener(this);
		}
		// no
		m_bt_no = (Button)findViewById(R.id.bt_no);
		if (m_bt_no != null)
		{
			m_bt_no.setOnClickListener(this);
		}
		
		// Clearing focus, with the hidden soft-input state set in onCreate, keeps the keyboard
		// from opening until a field is tapped.
		m_et_wifi_name.clearFocus();
		m_et_wifi_pass.clearFocus();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			cancel();
		}
		return false;
	}
	
	// Ui_Dialog
	protected void UiDialog(String strPro) 
	{
		// Only one alert at a time: while one is showing, further calls do nothing.
		if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) 
		{
			m_UIAlertDialog = new Dlg_Comm_MsgAlert10
					(mContext,mContext.getString(R.string.alert_title),strPro,false);
			m_UIAlertDialog.setCanceledOnTouchOutside(true);
			m_UIAlertDialog.show();
			m_UIAlertDialog.SetButtonYes(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					m_UIAlertDialog.dismiss();
				}
			});
		}
	}
	
	private void closeInputMethod(EditText v) 
	{
		//隐藏键盘
	    InputMethodManager imm = (InputMethodManager)mContext
	    		.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
	    boolean isOpen = imm.isActive();
	    if (isOpen) 
	    {
	    	imm.hideSoftInputFromWindow(v.getWindowToken(), 
	    			InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	@Override
	public void onClick(View view) 
	{
		//隐藏键盘
		switch (view.getId()) 
		{
		case R.id.bt_yes:
			closeInputMethod(m_et_wifi_name);
			closeInputMethod(m_et_wifi_pass);
			// Trimming makes an all-space entry such as "  " count as empty and trigger the alert.
			String wifiPsw = m_et_wifi_pass.getText().toString().trim();
			if (wifiPsw.length() == 0)
			{
				UiDialog(mContext.getString(R.string.alert_wifiset_pwd_notnull));
				return;
			}
			// Stores the same trimmed text that passed the check.
			m_WifiInfo.mStrWiFiPassWord = m_et_wifi_pass.getText().toString().trim();
			Message msg = Message.obtain();
			msg.what = Const_HandlerWhat_Wifi.CONNECT_CONFIG_WIFI;
			msg.obj = m_WifiInfo;
			mwifiConHandler.sendMessage(msg);
			dismiss();
			break;
		case R.id.bt_no:
			closeInputMethod(m_et_wifi_name);
			closeInputMethod(m_et_wifi_pass);
			// In DLG_Comm_WifiCon this message only disables the connect button; no network call
			// is made.
			mwifiConHandler.sendEmptyMessage(Const_HandlerWhat_Wifi.DISCONNECT_CONFIG_WIFI);
			dismiss();
			break;
		default:
			break;
		}
		
	}
}
