/*
 * Edits the server IP and port stored through SpUtils under "net_server_ip" and "net_server_port".
 * The stored IP is kept in the form produced by ipJiaMi, and that transform is its own inverse.
 * InitData applies it once to show the readable address, and sureOp applies it again before
 * saving. Empty or zero stored values fall back to the Bean_NetParam constants. Input errors open
 * a Dlg_Comm_MsgAlert10 and leave this dialog open. The dialog closes only after a successful save
 * or on cancel.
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
import android.widget.EditText;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.bean.Bean_NetParam;
import com.hc.u8x_ceque.utils.NetManager;
import com.hc.u8x_ceque.utils.SpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dlg_Comm_ServerSet extends Dialog implements View.OnClickListener {

	private Context mContext = null;
	private Button m_bt_sure = null;
	private Button m_bt_cancel = null;

	private boolean m_bCancel = true;

	private String m_strServerIp = "";
	private int m_nServerPort = 0;
	private String strWiFiName = "";
	private String strWiFiPwd = "";

	/**
	 * Scratch value that holds the last octet from the most recent ipJiaMi call.
	 */
	private int nServerLastIpVal = 0;

	private TextView m_et_serverIp;
	private TextView m_et_serverPort;
	private TextView m_tv_moRen;

	public Dlg_Comm_ServerSet(Context context) {

		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.dlg_common_serverset);
		super.onCreate(savedInstanceState);

		setWindowLayoutParam();

		InitData();
		InitView();
	}

	private void setWindowLayoutParam() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.0f;
		getWindow().setAttributes(lp);
	}

	private void InitData() {
		if (SpUtils.getSpString("net_server_ip").equals("")) {
			// The fallback constant also goes through ipJiaMi, so it is held in the same
			// transformed form as a saved value.
			m_strServerIp = ipJiaMi(Bean_NetParam.strMoRenIp);
		} else {
			m_strServerIp = ipJiaMi(SpUtils.getSpString("net_server_ip"));
		}
		// A stored 0 counts as unset. A saved port of 0 passes the range check in sureOp, but it
		// reads back here as Bean_NetParam.nMoRenPort.
		if (SpUtils.getSpInt("net_server_port") == 0) {
			m_nServerPort = Bean_NetParam.nMoRenPort;
		} else {
			m_nServerPort = SpUtils.getSpInt("net_server_port");
		}
		// NetManager reports "-1" when it has no value, and in that case the WiFi fields stay "".
		if (!NetManager.getInstance().getLocalWifiName().equals("-1")) {
			strWiFiName = NetManager.getInstance().getLocalWifiName();
		}
		if (!NetManager.getInstance().getLocalWifiPwd().equals("-1")) {
			strWiFiPwd = NetManager.getInstance().getLocalWifiPwd();
		}
	}

	// Shifts the last octet by 128 in either direction; applying it twice restores the address
	private String ipJiaMi(String strServerIp) {
		// The dot is escaped because split takes a regex, and an unescaped "." would match every
		// character.
		String[] strArrServerIp = strServerIp.split("\\.");

		if (strArrServerIp == null)
			return strServerIp;

		if (strArrServerIp.length > 1) {
			nServerLastIpVal = Integer
					.valueOf(strArrServerIp[strArrServerIp.length - 1]);

			if (nServerLastIpVal >= 128)
				nServerLastIpVal -= 128;
			else
				nServerLastIpVal = nServerLastIpVal + 128;

			strArrServerIp[strArrServerIp.length - 1] = String
					.valueOf(nServerLastIpVal);

			// Rebuilds the address by joining the parts with dots and no trailing dot.
			strServerIp = "";
			for (int i = 0; i < strArrServerIp.length; i++) {
				if (i != strArrServerIp.length - 1) {
					strServerIp += strArrServerIp[i] + ".";
				} else {
					strServerIp += strArrServerIp[i];
				}
			}

			System.out.print(strServerIp);
		}
		return strServerIp;
	}

	private void InitView() {

		m_et_serverIp = (EditText) findViewById(R.id.et_serverIp);
		m_et_serverPort = (EditText) findViewById(R.id.et_serverPort);

		// Fills the fields before any click handler is attached, so the first display shows the
		// stored or fallback values.
		setText(m_strServerIp, m_nServerPort);

		m_tv_moRen = (TextView) findViewById(R.id.bt_moRen);
		m_tv_moRen.setOnClickListener(this);

		m_bt_sure = (Button) findViewById(R.id.bt_sure);
		m_bt_sure.setOnClickListener(this);

		m_bt_cancel = (Button) findViewById(R.id.bt_cancel);
		m_bt_cancel.setOnClickListener(this);

	}

	private void setText(String strServerIp, int nServerPort) {
		if (m_et_serverIp != null) {
			m_et_serverIp.setText(strServerIp);
		}

		if (m_et_serverPort != null) {
			m_et_serverPort.setText(nServerPort + "");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bt_sure:
			sureOp();
			break;

		case R.id.bt_cancel:
			cancelOp();
			break;

		case R.id.bt_moRen:
			moRenOp();
			break;

		}

	}

	/**
	 * The checks run in order: both fields non-empty, then IP format, then port range. The
	 * emptiness check must come first, because Integer.valueOf would throw on an empty port.
	 */
	private void sureOp() {

		m_strServerIp = m_et_serverIp.getText().toString();

		if (m_strServerIp.length() == 0
				|| m_et_serverPort.getText().toString().length() == 0) {

			alertDialog(mContext.getString(R.string.alert_inputdata_notnull));
			return;
		}

		if (!isIpString(m_strServerIp)) {
			alertDialog(mContext.getString(R.string.alert_ip_format_err));
			return;
		}

		m_nServerPort = Integer.valueOf(m_et_serverPort.getText().toString());

		if (m_nServerPort < 0 || m_nServerPort > 65535) {
			alertDialog(mContext.getString(R.string.alert_port)
					+ mContext.getString(R.string.data_range) + ": [0,65535]");
			return;
		}

		SpUtils.putStringToSp("net_server_ip", ipJiaMi(m_strServerIp));
		SpUtils.putIntToSp("net_server_port", m_nServerPort);
		dismiss();

	}

	private void cancelOp() {

		this.dismiss();
	}

	/**
	 * Only refills the fields; nothing is saved until the user confirms.
	 */
	private void moRenOp() {

		setText(ipJiaMi(Bean_NetParam.strMoRenIp), Bean_NetParam.nMoRenPort);
	}

	public boolean isIpString(String addr) {

		// In the pattern, the first octet is 1–255 and the other three are 0–255, with no leading
		// zeros.
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

		Pattern pat = Pattern.compile(rexp);

		Matcher mat = pat.matcher(addr);

		boolean ipAddress = mat.find();

		if (ipAddress) {
			String[] ips = addr.split("\\.");
			if (ips.length != 4) {
				return false;
			}

			try {
				for (String ip : ips) {
					if (Integer.parseInt(ip) < 0 || Integer.parseInt(ip) > 255) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		return ipAddress;
	}

	private Dlg_Comm_MsgAlert10 mDlg_Comm_MsgAlert;

	public void alertDialog(String strPro) {

		// At most one alert is shown at a time. A new message is dropped while one is still
		// showing.
		if (mDlg_Comm_MsgAlert == null || !mDlg_Comm_MsgAlert.isShowing()) {

			mDlg_Comm_MsgAlert = new Dlg_Comm_MsgAlert10(this.mContext,
					mContext.getString(R.string.alert_title), strPro, false);
			mDlg_Comm_MsgAlert.setCanceledOnTouchOutside(true);
			mDlg_Comm_MsgAlert.show();

			mDlg_Comm_MsgAlert.SetButtonYes(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mDlg_Comm_MsgAlert.dismiss();
				}
			});
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// As in the other dialogs, only the first Back key-down cancels. The method returns
			// false on every path.
			if (event.getRepeatCount() == 0) {
				cancel();

				return false;
			}
		}
		}
		return false;
	}

}
