/*
 * Progress dialog for copying files to a USB drive, driven entirely by its caller. The caller
 * gives the total byte count to the constructor. It then reports copied bytes through
 * setProgressValue, which updates the bar and percentage text. setCopyUAlert switches the texts
 * and buttons between copying and finished, and listeners are attached to the cancel and
 * save-and-unload buttons. The setters use views found in onCreate, so they must be called after
 * the dialog is shown.
 */
package com.hc.u8x_ceque.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

import java.text.DecimalFormat;

public class Dlg_Act_Browse10_UnmountU extends Dialog
{
	// Context
	private Context mContext = null;
	
	// UI
	private TextView m_tv_copyToU_status;
	private TextView m_bt_copyToU_alert_title;
	private TextView m_bt_copyToU_alert;
	/**
	 * Percentage text, set to "0%" at start and hidden once the copy finishes.
	 */
	private TextView m_tv_progress_value;
	private Button m_bt_save_unload;
	private Button m_bt_cancel = null;
	private ProgressBar m_Progress;
	//格式化double
	private DecimalFormat df ; 
	
	/**
	 * Total bytes to copy; 0 makes any progress report show 100.
	 */
	private long mlTotalfileSize = 0;
	
	public Dlg_Act_Browse10_UnmountU(Context context, long lTotalfileSize)
	{
		super(context);
		mContext = context;
		mlTotalfileSize = lTotalfileSize;
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.dlg_act_browse10_unmountu);
		super.onCreate(savedInstanceState);
		
		setWindowLayoutParam();
		
		if (df == null)
		{
			// The pattern keeps at least one integer digit and exactly two decimals, so 3.14159
			// becomes "3.14".
			df = new DecimalFormat("######0.00");
		}
		
		InitView();
	}
	
	// set for LayoutParams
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
		m_tv_copyToU_status = (TextView) findViewById(R.id.tv_copyToU_status);
		
		m_bt_copyToU_alert_title = (TextView) findViewById(R.id.bt_copyToU_alert_title);
		
		m_bt_copyToU_alert = (TextView) findViewById(R.id.bt_copyToU_alert);
		
		m_tv_progress_value = (TextView) findViewById(R.id.tv_progress_value);
		m_tv_progress_value.setVisibility(View.VISIBLE);
		if (m_tv_progress_value != null)
		{
			m_tv_progress_value.setText("0%");
		}
		
		m_bt_save_unload = (Button) findViewById(R.id.bt_save_unload);
		// 取消
		m_bt_cancel = (Button) findViewById(R.id.bt_cancel);
		
		//设置进度条
		m_Progress = (ProgressBar) findViewById(R.id.progressBar1);
		if (m_Progress != null)
		{
			// A maximum of 100 lets the rounded percentage be set directly as the bar value.
			m_Progress.setMax(100);
			m_Progress.setProgress(0);
			// Determinate mode makes the bar show the set value instead of an animation.
			m_Progress.setIndeterminate(false);
		}
	}
	
	/**
	 * setCopyUAlert	
	 * 设置复制U盘提示信息
	 * @param bCopyUStatus true:复制中、false:复制完成
	 */
	public void setCopyUAlert(boolean bCopyUStatus)
	{
		// True shows the copying state and hides the save-and-unload button; false shows success
		// with that button and hides the percentage text.
		if (bCopyUStatus)
		{
			if (m_bt_cancel != null)
			{
				m_bt_cancel.setText(mContext.getString(R.string.cancel));
			}
			if (m_tv_copyToU_status != null)
			{
				m_tv_copyToU_status.setText(mContext.getString(R.string.alert_copying));
				m_tv_copyToU_status.setTextColor(Color.parseColor("#333333"));
			}
			
			if (m_bt_copyToU_alert_title != null)
			{
				// INVISIBLE keeps the view's space, so the layout does not shift between states.
				m_bt_copyToU_alert_title.setVisibility(View.INVISIBLE);
			}
			
			if (m_bt_copyToU_alert != null)
			{
				m_bt_copyToU_alert.setText("");
			}
			
			if (m_bt_save_unload != null)
			{
				m_bt_save_unload.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			if (m_bt_cancel != null)
			{
				// Once copying is done, the cancel button becomes an exit button; its listener
				// stays the same.
				m_bt_cancel.setText(mContext.getString(R.string.equit));
			}
			
			if (m_tv_copyToU_status != null)
			{
				m_tv_copyToU_status.setText(mContext.getString(R.string.browse_copyu_success));
				m_tv_copyToU_status.setTextColor(Color.parseColor("#5CAD02"));
			}
			
			if (m_tv_progress_value != null)
			{
				m_tv_progress_value.setVisibility(View.INVISIBLE);
			}
			
			if (m_bt_save_unload != null)
			{
				// The false branch leaves the alert title and alert text as they were.
				m_bt_save_unload.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * setButtonCancel
	 * 取消按钮事件
	 * @param listener
	 */
	public void setButtonCancel(View.OnClickListener listener)
	{
		// Before onCreate the button is null, so calling this too early attaches nothing.
		if (m_bt_cancel != null)
		{
			m_bt_cancel.setOnClickListener(listener);
		}
	}

	/**
	 * setButtonSaveUnLoad
	 * 保存并卸载
	 * @param listener
	 */
	public void setButtonSaveUnLoad(View.OnClickListener listener)
	{
		if (m_bt_save_unload != null)
		{
			m_bt_save_unload.setOnClickListener(listener);
		}
		
	}
	/**
	 * 设置进度条中显示的百分数
	 * @param progressValue 已复制的大小
	 */
	public void setProgressValue(Long progressValue)
	{
		// 百分数四舍五入取整：1024 字节中已复制 512 为 50；总大小为 0（只拷空文件）时已全部完成，为 100
		int nValue = mlTotalfileSize > 0 ? (int) Math.round((double) progressValue * 100 / mlTotalfileSize) : 100;
		// If copied bytes exceed the total, the bar is capped at its maximum of 100 while the text
		// shows the larger number.
		m_Progress.setProgress(nValue);
		
		if (m_tv_progress_value != null)
		{
			m_tv_progress_value.setText(nValue+"%");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first Back event cancels; repeats while the key is held are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
		{
			cancel();
		}
		return false;
	}
}
