/*
 * Runs an upload session for the selected entries of selected projects in a full-screen dialog
 * that shows progress, an estimated time and a status line. A handler on the dialog's thread works
 * as a state machine over mHandlerWhat: it first gets WiFi connected by polling its status, then
 * starts one UploadThread, and it redraws the views through swichUI and setData. The thread walks
 * m_ListProject, sends each selected entry to RemoteManager.mProxy, polls for the result and posts
 * UPLOAD_PROGRESS_UPDATE, so the views change only on the handler's thread. When the user stops or
 * an entry fails, the thread parks on m_UploadWaitSync until an UPLOAD message notifies it, and
 * then it sends the same entry again. Closing the dialog sets bUploadThreadFinish, wakes the
 * thread and drops queued messages; the thread ends by sending Upload_SetView to the caller's
 * handler.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_NetParam;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.constant.Const_BroadCast_Upload;
import com.hc.u8x_ceque.constant.Const_HandlerWhat_Upload;
import com.hc.u8x_ceque.utils.NetManager;
import com.hc.u8x_ceque.utils.SpUtils;

import hc.service.RemoteManager;
import hc.service.UploadFileToDBInfo;

import java.util.List;

/**
 * One instance covers one upload session: the constructor stores the list and totals, and onCreate
 * builds the views and starts the WiFi check that leads into the upload.
 */
public class DLG_Comm_Upload extends Dialog implements View.OnClickListener {

	private TextView m_tv_all_gj, m_tv_all_gj_size, m_tv_curr_gj, m_tv_curr_gj_name, m_tv_upload_time, m_tv_warntext, tv_test_wifiStatus;
	private Button m_btn_Cancel, m_btn_SelWifi, m_btn_Again, m_btn_return;
	private LinearLayout m_ll_ongoing, m_ll_onstopping;
	private ProgressBar mProgressBar;
	/**
	 * Totals given by the caller; m_nAllGJNum is the divisor for the progress percentage and the
	 * base of the remaining-time estimate.
	 */
	private int m_nAllProJNum, m_nAllGJNum;
	/**
	 * Written by UploadThread and read on the handler's thread when UPLOAD_PROGRESS_UPDATE
	 * arrives; during an upload m_nCurrentGJNum counts from 1, so it can be shown as it is.
	 */
	private int m_nCurrentProJNum = 0, m_nCurrentGJNum = 0;
	private String m_strCurrentGJName = "", m_strAllGJSize;
    private List<Bean_ProjFileInfo> m_ListProject;
    private int m_nSuccessGJNum = 0;
	private long m_lStartTime, m_lEndTime;
	/**
	 * Remaining time in seconds, first estimated in the constructor and then recomputed after each
	 * successful entry.
	 */
	private int m_nShengYuTime = 0, m_nFailure = 0;
	private UploadThread mUploadThread;
	private Context mContext;
	private final Handler mBrowseHandler;
	private final int mnSoftType;
	/**
	 * Current dialog state, set on the handler's thread and by UploadThread on failure; the thread
	 * reads it to decide whether to send, wait or discard a result.
	 */
	private int mHandlerWhat = 0;
	private String m_strErrInfo;
	/**
	 * Number of WiFi status checks made in the current connect attempt; it is reset on success, on
	 * WIFI_SET_CONNECT and on retry.
	 */
	private int nWifiStatusCount = 0;
	/**
	 * Stop flag for UploadThread, checked before each project, each entry and each poll; it is set
	 * on UPLOAD_SUCCESS and when the dialog leaves the window.
	 */
	private boolean bUploadThreadFinish = false;
	/**
	 * Monitor for wait and notify between UploadThread in setUploadWait and either the UPLOAD
	 * message or onDetachedFromWindow.
	 */
	Object m_UploadWaitSync = new Object();
	
	/**
	 * Built without a Looper argument, so its messages run on the looper of the thread that
	 * creates the dialog.
	 */
	private Handler m_UpLoadHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// mHandlerWhat holds the dialog state: WIFI_CONFIG no saved WiFi, WIFI_CONNECT connecting,
			// WIFI_CONNECT_FAIL, WIFI_CONNECT_STOP cancelled while connecting, UPLOAD uploading,
			// UPLOAD_FAIL, UPLOAD_STOP interrupted. UPLOAD_PROGRESS_UPDATE only refreshes the numbers.
			switch (msg.what) {
			case Const_HandlerWhat_Upload.WIFI_CONFIG:
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.WIFI_CONNECT:
				tv_test_wifiStatus.setText("WiFi状态(测试用)：" + NetManager.getInstance().getWifiStatus());
				// While WiFi is not connected, check again every 200 ms, up to 50 times (about 10
				// seconds), then move to WIFI_CONNECT_FAIL.
				if (NetManager.getInstance().getWifiStatus() == 0) {//没有连接上
					if(nWifiStatusCount < 50){
						nWifiStatusCount ++;
						// Re-posting mHandlerWhat, which is still WIFI_CONNECT here, keeps a
						// single delayed chain going; cancelOp and WIFI_SET_CONNECT break that
						// chain with removeMessages.
						m_UpLoadHandler.sendEmptyMessageDelayed(mHandlerWhat, 200);
					}else{
						mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT_FAIL;
						m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
					}
				} else {//连接成功
					nWifiStatusCount = 0;
					mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD;
					m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
				}
				// Runs after the state change, so the text already shows UPLOAD or
				// WIFI_CONNECT_FAIL rather than the connecting message.
				swichUI(mHandlerWhat);
				break;
			// The sel_wifi button hands this handler to NetManager.showWifiConDlg;
			// WIFI_SET_CONNECT starts a fresh polling chain with the count back at zero.
			case Const_HandlerWhat_Upload.WIFI_SET_CONNECT:
				m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_CONNECT); //前一次连接还在排队的查询作废，只留一条查询链
				nWifiStatusCount = 0;
				mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT;
				swichUI(mHandlerWhat);
				m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.WIFI_CONNECT_STOP:
				// Cancelling during connect is stored as UPLOAD_STOP, so the again button reads
				// continue and againOp sends UPLOAD, which goes back to WIFI_CONNECT if WiFi is
				// still down.
				mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD_STOP;
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.UPLOAD:
				// With WiFi up, a thread parked in setUploadWait is woken first. A new thread
				// starts only if none exists or the last one has ended, so at most one
				// UploadThread runs per dialog; a new one resets its counters and walks the list
				// from the start.
				if(NetManager.getInstance().getWifiStatus() != 0){
					synchronized (m_UploadWaitSync) {
						m_UploadWaitSync.notify();
					}
					
					if(mUploadThread == null || !mUploadThread.isAlive()){
						mUploadThread = new UploadThread();
						mUploadThread.start();
					}
				}else{
					// WiFi has dropped, so polling starts again; nWifiStatusCount is left as it
					// is.
					mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT;
					m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
				}
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.UPLOAD_SUCCESS:
				// The flag ends UploadThread at its next check; the view is redrawn for the state
				// in mHandlerWhat, not for a success state.
				bUploadThreadFinish = true;
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.UPLOAD_FAIL:
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.UPLOAD_STOP:
				swichUI(mHandlerWhat);
				break;
			case Const_HandlerWhat_Upload.UPLOAD_PROGRESS_UPDATE:
				// UPLOAD_PROGRESS_UPDATE is posted by the upload thread, because views may only be changed on
				// the thread that owns this handler.
				setData(m_nAllProJNum, m_nAllGJNum, m_nCurrentProJNum, m_nCurrentGJNum, m_nSuccessGJNum, 
						m_strAllGJSize, m_strCurrentGJName, m_nShengYuTime);
				break;
			}
			// Returning false lets the Handler go on to its own handleMessage, which is left as
			// the default here.
			return false;
		}
	});
	
	public DLG_Comm_Upload(Context context, Handler browseHandler, List<Bean_ProjFileInfo> mListProject, int nProTotal,
			int nGJToal, String strAllGJSize, int nSoftType) {
		super(context);
		m_nAllProJNum = nProTotal;
		m_nAllGJNum = nGJToal;
		m_strAllGJSize = strAllGJSize;
		// Rounds the entry count up to the next whole minute: 75 entries give (1 + 1) × 60 = 120
		// s, 30 give 60 s, and exactly 60 also give 120 s.
		m_nShengYuTime = (nGJToal / 60 + 1) * 60 ;
		mContext = context;
        mBrowseHandler = browseHandler;
        mnSoftType = nSoftType;
        m_ListProject = mListProject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		// Touches outside the dialog are ignored; the back key still closes it through onKeyDown.
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dlg_comm_upload);// 自定义布局
		setWindowLayoutParam();
		InitView();
		// Runs after InitView because the connect path writes tv_test_wifiStatus and posts
		// messages whose handling uses the views.
		connectWifi();
	}
	
	private void setWindowLayoutParam(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The screen behind the dialog is not dimmed.
		lp.dimAmount = 0.0f;
		getWindow().setAttributes(lp);
	}

	private void InitView() {

		//设置上传服务器地址和端口
		String strIp = Bean_NetParam.strMoRenIp;
		int nPort = Bean_NetParam.nMoRenPort;
		// Saved settings override the defaults: an empty saved address keeps strMoRenIp and a
		// saved port of 0 keeps nMoRenPort. InitView runs before connectWifi, so the server is set
		// before any upload can start.
		if(!SpUtils.getSpString("net_server_ip").equals("")){
			strIp = SpUtils.getSpString("net_server_ip");
		}
		if(SpUtils.getSpInt("net_server_port") != 0){
			nPort = SpUtils.getSpInt("net_server_port");
		}
		NetManager.getInstance().setServer(strIp, nPort);
		
		tv_test_wifiStatus = findViewById(R.id.tv_test_wifiStatus);
		m_tv_all_gj = findViewById(R.id.tv_all_gj);
		m_tv_all_gj_size = findViewById(R.id.tv_all_gj_size);
		m_tv_curr_gj = findViewById(R.id.tv_curr_gj);
		m_tv_curr_gj_name = findViewById(R.id.tv_curr_gj_name);
		m_tv_upload_time = findViewById(R.id.tv_upload_time);
		m_tv_warntext = findViewById(R.id.tv_warn_text);
		m_ll_ongoing = findViewById(R.id.ll_ongoing);
		m_ll_onstopping = findViewById(R.id.ll_onstopping);
		m_btn_Cancel = findViewById(R.id.btn_cancel);
		m_btn_SelWifi = findViewById(R.id.sel_wifi);
		m_btn_Again = findViewById(R.id.btn_again);
		m_btn_return = findViewById(R.id.btn_return);
		m_btn_Cancel.setOnClickListener(this);
		m_btn_SelWifi.setOnClickListener(this);
		m_btn_Again.setOnClickListener(this);
		m_btn_return.setOnClickListener(this);

		InitProgressBar();
		// First draw: zero progress, the constructor's time estimate and entry number 0.
		setData(m_nAllProJNum, m_nAllGJNum, m_nCurrentProJNum, m_nCurrentGJNum, m_nSuccessGJNum, 
				m_strAllGJSize, m_strCurrentGJName, m_nShengYuTime);
	}

	private void connectWifi() {
		// A saved name of "-1" goes straight to WIFI_CONFIG with no connection attempt; any other
		// name is used with the saved password.
		if (NetManager.getInstance().getLocalWifiName().equals("-1")) {
			mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONFIG;
			m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
		} else {
			if (NetManager.getInstance().getWifiStatus() == 0) {//0:没有连接上
				// This only starts the connection; WIFI_CONNECT then polls the status until it is
				// connected or the attempts run out.
				NetManager.getInstance().connectWifi(NetManager.getInstance().getLocalWifiName(), NetManager.getInstance().getLocalWifiPwd());
				mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT;
				m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
			} else {
				// Already connected, so polling is skipped and the state goes straight to UPLOAD.
				tv_test_wifiStatus.setText("WiFi状态(测试用)： " + NetManager.getInstance().getWifiStatus());
				mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD;
				m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
			}
		}
	}

	/**
	 * 初始化进度条
	 */
	private void InitProgressBar() {
		mProgressBar = findViewById(R.id.check_update_progressBar);
		mProgressBar.setIndeterminate(false);
		// Progress is an integer percentage of the entries that succeeded, set in setData.
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
	}

	/**
	 * 设置状态参数
	 * 
	 * @param nAllProJNum
	 *            工程总数量
	 * @param nAllGJNum
	 *            工程下的管径程总数量
	 * @param nCurrentProJNum
	 *            当前工程序号
	 * @param nCurrentGJNum
	 *            当前管径序号
	 * @param nSuccessGJNum
	 *            成功数量
	 * @param strAllGJSize
	 *            总大小
	 * @param strCurrentGJName
	 *            当前上传的管径名称
	 * @param nShengYuTime
	 *            剩余时间（秒）
	 */
	public void setData(int nAllProJNum, int nAllGJNum, int nCurrentProJNum, int nCurrentGJNum, int nSuccessGJNum,
			String strAllGJSize, String strCurrentGJName, int nShengYuTime) {
		m_tv_all_gj.setText(nAllGJNum + "");
		m_tv_all_gj_size.setText(m_strAllGJSize + "");
		// Under 60 seconds the time is shown in seconds; otherwise it is shown in whole minutes,
		// truncated, so 119 s shows as 1 minute.
		if (m_nShengYuTime < 60) {
			m_tv_upload_time.setText(nShengYuTime + " 秒");
		} else {
			m_tv_upload_time.setText((int) ((nShengYuTime / 60.0f)) + " 分钟");
		}

		// Integer percentage, truncated: 3 of 7 succeeded gives 300 / 7 = 42.
		int nProgress = nSuccessGJNum * 100 / nAllGJNum;
		mProgressBar.setProgress(nProgress);

		// Once every entry has succeeded the cancel button reads complete, which makes cancelOp
		// close the dialog instead of stopping.
		if (nSuccessGJNum == nAllGJNum) {
			m_btn_Cancel.setText(getContext().getString(R.string.complete));
			m_tv_warntext.setText(getContext().getString(R.string.upload_success));
			m_tv_upload_time.setText("---" + getContext().getString(R.string.minite));
			m_tv_curr_gj.setText("0");
			m_tv_curr_gj_name.setText("---");

		} else {
			m_tv_curr_gj.setText(nCurrentGJNum + "");
			m_tv_curr_gj_name.setText(strCurrentGJName + "");
		}
	}

	/**
	 * 设置文字
	 * 
	 * @param strWarn
	 * @param bIsCancel
	 * @param strAgain
	 */
	private void setText(String strWarn, boolean bIsCancel, String strAgain) {
		// Applies the three parts of a state's look: the warning text, which layout is visible,
		// and the again button's label.
		setWarnText(strWarn + "");
		ISUploadWait(bIsCancel);
		setAgainText(strAgain + "");
	}

	/**
	 * 设置警示语
	 * 
	 * @param strWarn
	 *            警示语
	 */
	private void setWarnText(String strWarn) {
		if (m_tv_warntext != null) {
			m_tv_warntext.setText(strWarn);
		}
	}

	public void setAgainText(String strWarn) {
		m_btn_Again.setText(strWarn);
	}

	/**
	 * 切换上传中/停止状态的布局
	 * 
	 * @param bOnStopping
	 *            是否停止
	 */
	public void ISUploadWait(boolean bOnStopping) {
		// True shows the stopped layout and hides the in-progress one; false does the reverse.
		if (bOnStopping) {
			m_ll_ongoing.setVisibility(View.GONE);
			m_ll_onstopping.setVisibility(View.VISIBLE);
		} else {
			m_ll_ongoing.setVisibility(View.VISIBLE);
			m_ll_onstopping.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键关闭对话框
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// cancel() dismisses the dialog, which leads to onDetachedFromWindow stopping the
			// upload thread.
			cancel();
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sel_wifi:
			NetManager.getInstance().showWifiConDlg(mContext, m_UpLoadHandler);
			break;
		case R.id.btn_cancel:// 取消按钮//完成按扭
			cancelOp();
			break;
		case R.id.btn_again:// 继续上传//重试
			againOp();
			break;
		case R.id.btn_return:
			// Broadcasts FinishUpload before closing; closing also runs onDetachedFromWindow.
			mContext.sendBroadcast(new Intent(Const_BroadCast_Upload.FinishUpload));
			dismiss();
			break;
		}
	}

	private void cancelOp() {
		// The action depends on the button's current text. Cancel only has an effect while
		// connecting or uploading; it switches to the matching stopped state, WIFI_CONNECT_STOP or UPLOAD_STOP.
		if (m_btn_Cancel.getText().equals(getContext().getString(R.string.cancel))) {
			if(mHandlerWhat == Const_HandlerWhat_Upload.WIFI_CONNECT){
				m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_CONNECT); //已排队的下一次查询不再运行，免得连上后照样开始上传
				mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT_STOP;
				// The message turns the state into UPLOAD_STOP on the handler's thread, while
				// swichUI draws the stop view at once.
				m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
				swichUI(mHandlerWhat);
			}else if(mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD){
				// UploadThread's poll loop sees the state is no longer UPLOAD and exits. Its
				// result is discarded and j stays put, so on the next pass it parks in
				// setUploadWait, and resuming sends that same entry again.
				mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD_STOP;
				m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
				swichUI(mHandlerWhat);
			}
		} else if (m_btn_Cancel.getText().equals(getContext().getString(R.string.complete))) {
			// Dismissing runs onDetachedFromWindow, which ends the upload thread.
			dismiss();
		}
	}

	private void againOp() {
		// Redraws the current state before moving on; the handler then redraws the new one.
		swichUI(mHandlerWhat);
		if(mHandlerWhat == Const_HandlerWhat_Upload.WIFI_CONFIG){
			// No saved WiFi: the state stays WIFI_CONFIG and only the view is redrawn, so a
			// network has to be chosen through sel_wifi.
			mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONFIG;
			m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
		}else if(mHandlerWhat == Const_HandlerWhat_Upload.WIFI_CONNECT_STOP || mHandlerWhat == Const_HandlerWhat_Upload.WIFI_CONNECT_FAIL){
			// Restarts polling only; NetManager.connectWifi is not called again here.
			mHandlerWhat = Const_HandlerWhat_Upload.WIFI_CONNECT;
			nWifiStatusCount = 0;
			m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
		}else if(mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD_STOP || mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD_FAIL){
			// UPLOAD wakes the parked thread, which retries the entry it stopped on, or it starts
			// a new thread if the old one has ended.
			mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD;
			m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
		}
	}

	/**
	 * 上传异步线程UploadThread
	 */
	class UploadThread extends Thread{
		/**
		 * Runs on its own thread and changes views only through messages to m_UpLoadHandler, which
		 * reads the counter fields this method writes.
		 */
		public void run(){
			try {
				// Reset for each new thread, so a restarted upload counts from the start again.
				bUploadThreadFinish = false;
	            m_nCurrentProJNum = 0;
	            m_nCurrentGJNum = 1;// 为了显示方便从1开始
	            m_nSuccessGJNum = 0;
	            m_nFailure = 0;
	            Thread.sleep(1000);
				for(int i = 0; i < m_ListProject.size(); i++){
		        	if(bUploadThreadFinish){
		        		break;
		        	}
		            Bean_ProjFileInfo mProinfo = m_ListProject.get(i);
		            // A project is entered only if nIsSelect is nonzero; m_nCurrentProJNum counts
		            // only those projects.
		            if(mProinfo.nIsSelect != 0){
		                m_nCurrentProJNum++;
		                // 只有上传成功或未选中时才转到下一个管径，失败时重试当前管径
		                int j = 0;
		                // j advances only on an unselected entry or a success, so after a stop or
		                // a failure the same entry is sent again.
		                while(j < mProinfo.mstrArrFileGJ.size() && !bUploadThreadFinish){
		                	Bean_GJFileInfo mFileInfo = mProinfo.mstrArrFileGJ.get(j);
		                    if(!mFileInfo.bIsSelect){
		                    	j++;
		                    	continue;
		                    }
		                    m_strCurrentGJName = mFileInfo.mFileGJName;

		                    // If the user paused (UPLOAD_STOP) or cancelled while connecting
		                    // (WIFI_CONNECT_STOP), park here until UPLOAD calls notify on m_UploadWaitSync.
		                    if(mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD_STOP || mHandlerWhat == Const_HandlerWhat_Upload.WIFI_CONNECT_STOP){
		                    	setUploadWait();
		                    }
		                    // Checked again after waking: if the dialog has closed or the state is
		                    // not UPLOAD, nothing is sent and the loop comes back to the same
		                    // entry.
		                    if(!bUploadThreadFinish && mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD){
			                    m_UpLoadHandler.sendEmptyMessage(Const_HandlerWhat_Upload.UPLOAD_PROGRESS_UPDATE);
			                    // Start of this entry's timing, used for the remaining-time
			                    // estimate.
			                    m_lStartTime = System.currentTimeMillis();

			    				String path = mFileInfo.mFileGJDir;
			                    int nResult = -1;
			                    // The upload request is only sent when the remote proxy exists.
			                    // Without it the polling below reads 0, a failure, so retry is offered.
			                    if(RemoteManager.mProxy != null){
			                    	UploadFileToDBInfo info = new UploadFileToDBInfo();
			                    	info.mFileProjectName = mProinfo.mFileProjectName;
			        				info.mFileGJName = mFileInfo.mFileGJName;
			        				// Slashes become dashes, so "a/b/c" becomes "a-b-c".
			        				info.mLastModifiedDate = mFileInfo.mFileGJTime.replaceAll("/", "-");
			        				info.mStrFilePath = path;
			        				info.nDataType = 0;
			        				info.nTestType = mnSoftType;
			        				info.strDevNO = Base_App.getInstance().strDevNO;
		                        	RemoteManager.mProxy.UploadFileToDB(info);
		                        }
		                        
		                        // Polls every 100 ms up to 600 times, about 60 s; 1 is treated as
		                        // success and 0 as failure, and any other value keeps polling.
		                        int nCnt = 0;
		                        while (!bUploadThreadFinish && nCnt < 600 && mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD){
		                            nCnt++;
		                            nResult = RemoteManager.mProxy == null ? 0 : RemoteManager.mProxy.getUploadToDBStatus();
		                            if (nResult == 1 || nResult == 0){
		                                break;
		                            }
		                            Thread.sleep(100);
		                        }

		                        // A timeout counts as a failure, but only while the state is still
		                        // UPLOAD.
		                        if (nCnt >= 600 && mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD){
		                            nResult = 0;
		                        }

		                        // Any other state means the user stopped during polling, so the
		                        // result is ignored and j is unchanged.
		                        if (mHandlerWhat == Const_HandlerWhat_Upload.UPLOAD){
		                            if (nResult == 1){
		                                m_nCurrentGJNum++;
		                                m_nSuccessGJNum++;

		                                // Marks the entry as uploaded and stores that; a database
		                                // error is only printed, and the entry still counts as a
		                                // success.
		                                mFileInfo.bIsUpload = 1;
		                                try {
		                					Base_App.m_db.updateGJStatus(mProinfo.mFileProjectName, mFileInfo.mFileGJName, mFileInfo.bIsUpload, mnSoftType);
		                				} catch (Exception e) {
		                					e.printStackTrace();
		                				}

		                                m_lEndTime = System.currentTimeMillis();
		                                // Time for this entry times the entries left: with 10
		                                // entries, after the third success m_nCurrentGJNum is 4,
		                                // leaving 10 − 3 = 7; at 2.5 s that gives 17.5, stored as
		                                // 17.
		                                m_nShengYuTime = (int) ((m_lEndTime - m_lStartTime) / 1000.0f * (m_nAllGJNum - (m_nCurrentGJNum - 1)));

		                                // A fast entry could give 0 s while entries remain, so the
		                                // estimate is raised to 1.
		                                if (m_nAllGJNum - (m_nCurrentGJNum - 1) != 0 && m_nShengYuTime == 0){
		                                    m_nShengYuTime = 1;//还有未传的管径时不显示为0，放一秒
		                                }
		                                j++;
		                            }
		                            else if (nResult < 1){
		                                // A result below 1 shows the code with the proxy's error
		                                // text, then parks the thread; retrying sends UPLOAD,
		                                // which wakes it on the same entry.
		                                m_strErrInfo = nResult + "    " + (RemoteManager.mProxy == null ? "" : RemoteManager.mProxy.getUploadToDBErrInfo());
		                                m_nFailure++;
	                            		mHandlerWhat = Const_HandlerWhat_Upload.UPLOAD_FAIL;
	                            		m_UpLoadHandler.sendEmptyMessage(mHandlerWhat);
	            	                    setUploadWait();
		                            }
		                        }
		                    }
		                    // Sent after every pass, including skipped and retried ones, so the
		                    // views follow the counters.
		                    m_UpLoadHandler.sendEmptyMessage(Const_HandlerWhat_Upload.UPLOAD_PROGRESS_UPDATE);
		                }
		            }
		        }
				// Reached when the list is done or the stop flag ends the loops, but not after an
				// exception, which is only printed.
				mBrowseHandler.sendEmptyMessage(Const_HandlerWhat_Upload.Upload_SetView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a state to its warning text, visible layout and again-button label; UPLOAD_STOP is the
	 * only state whose label is continue, and states without a case, such as UPLOAD_SUCCESS,
	 * change nothing.
	 */
	public void swichUI(int nUpLoadType) {
		switch (nUpLoadType) {
		case Const_HandlerWhat_Upload.WIFI_CONFIG:
			setText(mContext.getString(R.string.alert_upload_conn_wifi), true, mContext.getString(R.string.retry));
			break;
		case Const_HandlerWhat_Upload.WIFI_CONNECT:
			setText(mContext.getString(R.string.alert_upload_conning_wifi), false, mContext.getString(R.string.retry));
			break;
		case Const_HandlerWhat_Upload.WIFI_CONNECT_FAIL:
			ISUploadWait(true);
			setAgainText(mContext.getString(R.string.retry));
			setText(mContext.getString(R.string.alert_upload_conn_wifi_fail), true, mContext.getString(R.string.retry));
			break;
		case Const_HandlerWhat_Upload.WIFI_CONNECT_STOP:
			setText(mContext.getString(R.string.alert_upload_disconn_wifi), true, mContext.getString(R.string.retry));
			break;
		case Const_HandlerWhat_Upload.UPLOAD:
			setText(mContext.getString(R.string.alert_uploading), false, mContext.getString(R.string.retry));
			tv_test_wifiStatus.setText("WiFi状态(测试用)：" + NetManager.getInstance().getWifiStatus() + "       数据库信息(测试用)：");
			break;
		case Const_HandlerWhat_Upload.UPLOAD_FAIL:
			setText(mContext.getString(R.string.alert_upload_fail), true, mContext.getString(R.string.retry));
			// m_strErrInfo was set by UploadThread just before it posted UPLOAD_FAIL.
			tv_test_wifiStatus.setText("WiFi状态(测试用)：" + NetManager.getInstance().getWifiStatus() + "       数据库信息(测试用)：" + m_strErrInfo);
			break;
		case Const_HandlerWhat_Upload.UPLOAD_STOP:
			setText(mContext.getString(R.string.alert_upload_interrupt), true, mContext.getString(R.string.continuee));
			break;
		}
	}
	
	/**
	 * Blocks the upload thread until notify on m_UploadWaitSync; there is no condition loop, so
	 * one notify from UPLOAD or onDetachedFromWindow lets it go on, and an interrupt is printed
	 * and also lets it go on.
	 */
	private void setUploadWait() {
    	synchronized (m_UploadWaitSync) {
    		try {
				m_UploadWaitSync.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bUploadThreadFinish = true;//通知上传线程结束
		// 停在暂停或失败处等待的上传线程也叫醒，让它结束并通知浏览界面
		synchronized (m_UploadWaitSync) {
			m_UploadWaitSync.notify();
		}
		// Drops every queued message kind, so a delayed WIFI_CONNECT poll cannot start work again
		// after the dialog is gone.
		if(m_UpLoadHandler != null){
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_CONFIG);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_CONNECT);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_SET_CONNECT);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.WIFI_CONNECT_STOP);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.UPLOAD);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.UPLOAD_STOP);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.UPLOAD_FAIL);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.UPLOAD_SUCCESS);
			m_UpLoadHandler.removeMessages(Const_HandlerWhat_Upload.UPLOAD_PROGRESS_UPDATE);
		}
	}
}
