/*
 * Shows the scanned Wi-Fi networks, lets the user pick one, runs a connection attempt and reports
 * its progress in the list. An item tap hands the selection and mWifiConHandler to
 * NetManager.showWifiSetDialog. The handler gets CONNECT_CONFIG_WIFI, carrying a ClasWifiInfo with
 * name and password, or DISCONNECT_CONFIG_WIFI, as DLG_Comm_WifiSet in this package posts them. A
 * connect request starts a 200 ms status poll. Separately, a self-rescheduling SHOW_SCAN_WIFI
 * message rescans every 10 seconds from onCreate until the dialog is detached. The connect button
 * stays disabled until a poll sees a connection, and pressing it saves the last attempted name and
 * password in NetManager.
 */
package com.hc.u8x_ceque.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.constant.Const_HandlerWhat_Upload;
import com.hc.u8x_ceque.constant.Const_HandlerWhat_Wifi;
import com.hc.u8x_ceque.adapter.Dlg_Comm_WifiAdapter;
import com.hc.u8x_ceque.utils.NetManager;

import hc.service.ClasWifiInfo;

import java.util.List;

public class DLG_Comm_WifiCon extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
	// Context
	private Context mContext = null;
	/**
	 * Replaced on each rescan and handed to the adapter, so list positions from clicks index this
	 * list.
	 */
	private List<ClasWifiInfo> m_WifiInfoList;
	private ListView m_lvWifiList;
	/**
	 * Starts as the first entry in InitView and changes on item clicks; it re-highlights the row
	 * after rescans and supplies the name sent on connect.
	 */
	private ClasWifiInfo m_SelWifiInfo;
	private Button m_btnCon, m_btnBack;
	private Dlg_Comm_WifiAdapter mWifiAdapter;
	/**
	 * Network name of the latest connection attempt, passed with every status string to the
	 * adapter.
	 */
	private String mStrWifiName = "";
	/**
	 * Polls made in the current attempt; reset on a new attempt, on success and on timeout.
	 */
	private int nWifiStatusCount;
	/**
	 * Stays null until the first CONNECT_CONFIG_WIFI is handled.
	 */
	private String mStrWiFiPassWord;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread building the dialog, so every case
	 * runs on that thread and the fields need no locking.
	 */
	@SuppressLint("HandlerLeak")
	Handler mWifiConHandler = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
        	switch (msg.what) 
        	{
        	// 设置wifi
			case Const_HandlerWhat_Wifi.CONNECT_CONFIG_WIFI:
			{
				// The values are copied into fields so that later status text and the connect
				// button refer to this attempt.
				ClasWifiInfo mThisWifiInfo = (ClasWifiInfo)msg.obj;
				mStrWifiName = mThisWifiInfo.mStrWifiName;
				mStrWiFiPassWord = mThisWifiInfo.mStrWiFiPassWord;
				// 连接WIFI
				NetManager.getInstance().connectWifi(mThisWifiInfo.mStrWifiName, mThisWifiInfo.mStrWiFiPassWord);
				
				if (mUpLoadHandler != null)
				{
					// WIFI_SET_CONNECT is sent to the upload handler just after the connect request.
					mUpLoadHandler.sendEmptyMessage(Const_HandlerWhat_Upload.WIFI_SET_CONNECT);
				}
				nWifiStatusCount = 0;
				mWifiConHandler.removeMessages(Const_HandlerWhat_Wifi.UPDATE_WIFI_STATUS); //上一次连接还在排队的查询作废，只留一条查询链
				// The first poll runs at once; later ones reschedule themselves.
				mWifiConHandler.sendEmptyMessage(Const_HandlerWhat_Wifi.UPDATE_WIFI_STATUS);
			}
				break;
			// 禁用连接按钮
			case Const_HandlerWhat_Wifi.DISCONNECT_CONFIG_WIFI:
				setBtnConEnable(false);
				break;
			// 获取连接状态
			case Const_HandlerWhat_Wifi.UPDATE_WIFI_STATUS:
			{
				// A status of 0 counts as not yet connected; any other value ends the poll as
				// connected.
				if (NetManager.getInstance().getWifiStatus() == 0)
				{
					// 200ms * 50 = 10秒
					if (nWifiStatusCount < 50)
					{
						nWifiStatusCount++;
						updateWifiStatus(mContext.getString(R.string.connecting));
						// On the 51st poll with status still 0, the else branch shows "unconnect"
						// and does not reschedule, ending the chain.
						mWifiConHandler.sendEmptyMessageDelayed(Const_HandlerWhat_Wifi.UPDATE_WIFI_STATUS, 200);
					}else {
						updateWifiStatus(mContext.getString(R.string.unconnect));
						nWifiStatusCount = 0;
					}
				}else {
					nWifiStatusCount = 0;
					updateWifiStatus(mContext.getString(R.string.connected));
					// Only here is the connect button enabled.
					setBtnConEnable(true);
				}
			}
				break;
				// 更新 wifi 列表
			case Const_HandlerWhat_Wifi.SHOW_SCAN_WIFI:
			{
				updateWiFiList();
				// Rescheduling itself keeps the list refreshing until onDetachedFromWindow removes
				// the message.
				mWifiConHandler.sendEmptyMessageDelayed(Const_HandlerWhat_Wifi.SHOW_SCAN_WIFI, 10 * 1000);
			}
				break;
			default:
				break;
			}
        }
	};
	/**
	 * May be null; each send to it is guarded.
	 */
	private Handler mUpLoadHandler;

	/**
	 * Starting a scan here gives results a chance to exist before onCreate reads the list.
	 */
	public DLG_Comm_WifiCon(Context context, Handler upLoadHandler)
	{
		super(context);
		mContext = context;
		mUpLoadHandler = upLoadHandler;
		// 更新WIFI,读取WFIFI
		NetManager.getInstance().startScan();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Android requires requestWindowFeature before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dlg_comm_wificon);
		super.onCreate(savedInstanceState);
		
		setWindowLayoutParam();
		
		// Must run before InitView, which reads m_WifiInfoList; the adapter is still null here, so
		// only the list is loaded.
		updateWiFiList();
		
		InitView();

		mWifiConHandler.sendEmptyMessage(Const_HandlerWhat_Wifi.SHOW_SCAN_WIFI);
	}

    private void setWindowLayoutParam() 
    {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A dim amount of 0 leaves the screen behind the dialog undimmed.
		lp.dimAmount = 0f;
		getWindow().setAttributes(lp);
	}

    /**
     * Starts a scan and reads the current list right away, then restores the highlight by name: if
     * the selected network moves from index 0 to 2 after a rescan, row 2 is highlighted. If no
     * entry matches, the old position is kept. If several match, the last one wins.
     */
    private void updateWiFiList()
    {
    	NetManager.getInstance().startScan();
    	m_WifiInfoList = NetManager.getInstance().getWifiList();
    	
    	if (mWifiAdapter != null)
    	{
    		mWifiAdapter.setwifiList(m_WifiInfoList);
    		for (int i = 0; i < m_WifiInfoList.size(); ++i) 
    		{
    			if (m_SelWifiInfo != null && m_SelWifiInfo.mStrWifiName.equals(m_WifiInfoList.get(i).mStrWifiName))
    			{
    				mWifiAdapter.setnWifiPosition(i);
				}
			}
    	}
    }
    
	/**
	 * InitView
	 * 初始化视图
	 */
	private void InitView() 
	{
		m_lvWifiList = (ListView)findViewById(R.id.wifi_list);
		m_lvWifiList.setOnItemClickListener(this);
		
		// With an empty list the selection stays null, so a connect click sends nothing to the
		// upload handler.
		if (m_WifiInfoList.size() > 0)
		{
			m_SelWifiInfo = m_WifiInfoList.get(0);
		}
		
		mWifiAdapter = new Dlg_Comm_WifiAdapter(mContext, m_WifiInfoList);
		m_lvWifiList.setAdapter(mWifiAdapter);
		
		m_btnCon = (Button)findViewById(R.id.rb_con);
		setBtnConEnable(false);
		m_btnBack = (Button)findViewById(R.id.rb_back);
        
		m_btnCon.setOnClickListener(this);
		m_btnBack.setOnClickListener(this);
	}
	
	/**
	 * setBtnConEnable
	 * 设置连接按钮是否可点击
	 * @param bEnable true：可以
	 */
	private void setBtnConEnable(boolean bEnable)
	{
		if (m_btnCon != null)
		{
			if (bEnable)
			{
				m_btnCon.setEnabled(true);
			}
			else
			{
				m_btnCon.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first Back event cancels; key repeats while held are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			cancel();
		}
		return false;
	}
	
	private void updateWifiStatus(String strWifiStatus)
	{
		if (mWifiAdapter != null)
		{
			mWifiAdapter.setstrWifiStatus(strWifiStatus, mStrWifiName);
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
	     {
		case R.id.rb_back:
			{
				// Back disconnects Wi-Fi before closing.
				NetManager.getInstance().disConnectWifi();
				dismiss();
			}
			break;
		case R.id.rb_con:
			{
				// The selected network's name goes to the upload handler only when both the
				// handler and a selection exist.
				if (mUpLoadHandler != null) {
					if (m_SelWifiInfo != null) {
						Message msg = Message.obtain();
						msg.obj=m_SelWifiInfo.mStrWifiName;
						msg.what=4;
						mUpLoadHandler.sendMessage(msg);
					}

				}
				// These are the name and password of the last attempt, which can differ from
				// m_SelWifiInfo if another row was tapped later. DLG_Comm_WifiSet reads them back
				// to prefill the password.
				NetManager.getInstance().setLocalWifiName(mStrWifiName);
				NetManager.getInstance().setLocalWifiPwd(mStrWiFiPassWord);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (mWifiAdapter != null)
		{
			mWifiAdapter.setnWifiPosition(position);
		}
		
		// position indexes the same list the adapter displays.
		m_SelWifiInfo = m_WifiInfoList.get(position);
		
		// Passing mWifiConHandler routes the settings dialog's result messages back to this
		// dialog.
		NetManager.getInstance().showWifiSetDialog(mContext, m_SelWifiInfo, mWifiConHandler);
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		
		// Dropping the queued messages stops the poll and rescan chains, so they no longer update
		// this dialog's adapter after it closes.
		if (mWifiConHandler != null)
		{
			mWifiConHandler.removeMessages(Const_HandlerWhat_Wifi.CONNECT_CONFIG_WIFI);
			mWifiConHandler.removeMessages(Const_HandlerWhat_Wifi.UPDATE_WIFI_STATUS);
			mWifiConHandler.removeMessages(Const_HandlerWhat_Wifi.SHOW_SCAN_WIFI);
		}
	}
}
