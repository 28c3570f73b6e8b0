/*
 * Title bar view showing a title, a clock, the battery level and the Wi-Fi signal. Inflating the
 * layout posts message 0 to an internal handler. That handler refreshes the clock, reads battery
 * and Wi-Fi state from RemoteManager.mProxy, and reposts itself every 2 s until the view is
 * detached. Repeated low battery readings set Base_App's shared m_bShowDLWarn flag, and a level of
 * 15 or more clears it. InitTitle sets the title text after construction, and UiDialog opens an
 * alert with yes and cancel buttons that both dismiss it.
 */
package com.hc.u8x_ceque.zview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;

import hc.service.RemoteManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZView_Act_Comm_Title extends LinearLayout 
{
	private TextView mTvTime, mTvTitle, mTvDL;
	private ImageView mImgWifi, mImgDL_Pic;
	Context mContext;
	private View.OnClickListener mListener;
	private Handler mCJHandler;
	Dlg_Comm_MsgAlert10 m_UIAlertDialog;
	/**
	 * Set on detach and checked first in handleMessage, so a refresh already dispatched neither
	 * touches the views nor reposts.
	 */
	boolean bDestroy = false;
	// 低电量的刷新次数，跨刷新累计（充电时清零）
	int nLowDLCount = 0;
	
	public ZView_Act_Comm_Title(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		mContext= context;
		InitView(mContext);
	}

	public ZView_Act_Comm_Title(Context context, AttributeSet attrs) 
	{
		super(context, attrs); 
		mContext= context;
		InitView(mContext);
	}

	public ZView_Act_Comm_Title(Context context) 
	{
		super(context);
		mContext= context;
		InitView(mContext);
	}

	//设置OnClickListener
	public void setTitleOnClickListener(View.OnClickListener listener)
	{
		mListener = listener;
	}
	
	
	public void InitTitle(String strTitle, boolean bWifiImgVisible, Handler cjHandler)
	{
		mTvTitle.setText(strTitle);
		if(mImgWifi != null)
		{
			if(bWifiImgVisible == true)
			{
				mImgWifi.setVisibility(View.VISIBLE);
			}
			else
			{
				mImgWifi.setVisibility(View.INVISIBLE);
			}
		}
			
	    mCJHandler = cjHandler;
	}
	
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mHandler.removeMessages(0);
		bDestroy = true;
	}
	

	//初始化View
	private void InitView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.zview_act_comm_title, this, true);
		mTvTime = (TextView) this.findViewById(R.id.title_time);
		mTvTitle = (TextView) this.findViewById(R.id.title_name);
		mImgWifi = (ImageView) this.findViewById(R.id.title_wifi_state);
		mImgWifi.setImageResource(R.drawable.wifi0);
		mTvDL = (TextView) this.findViewById(R.id.title_dl);
		mImgDL_Pic = (ImageView) this.findViewById(R.id.title_dl_pic);
		
		// Starts the refresh loop at once; mHandler is a field initializer, so it already exists
		// when the constructor reaches this call.
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Created without a Looper, so it binds to the thread constructing the view, and its refreshes
	 * run there.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(bDestroy)
			{
				return;
			}
			
			// nLowDLCount is a field, so low-battery ticks add up across refreshes (charging resets
			// it); more than 3 set the warning.
			switch (msg.what) 
			{
			case 0:
				
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
				mTvTime.setText(format.format(new Date()));
				
				//更新电量等信息
				try
				{
					// The magnitude is shown as the percentage; a value of zero or below takes the
					// charging images further down.
					int nDL = RemoteManager.mProxy.getBatDianLiang(0);
					if (nDL < 0)
					{
						nLowDLCount = 0;
					}
					
					// nLowDLCount is tested before it is incremented, so low ticks see 0, 1, 2, 3,
					// 4, and the fifth low reading since the last reset sets the flag, eight
					// seconds after the first if the ticks are consecutive.
					if (nDL <= 1 && nDL >= 0)// 表示电量较低
					{
						if (Base_App.getInstance().m_bShowDLWarn == false && nLowDLCount > 3)
						{
							Base_App.getInstance().m_bShowDLWarn = true;
						}
						nLowDLCount++;
					}
					else
					{
						// Only a level of 15 or more, of either sign, clears the flag; readings
						// from 2 to 14 leave it unchanged.
						if (Math.abs(nDL) >= 15)
						{
							Base_App.getInstance().m_bShowDLWarn = false;
						}
					}
					
					// A value of 101 or more hides the icon and leaves the previous percentage
					// text in place.
					if(nDL < 101)
					{
						mTvDL.setText(Math.abs(nDL)+"%");
						mImgDL_Pic.setVisibility(View.VISIBLE);
					}
					else
					{
						mImgDL_Pic.setVisibility(View.INVISIBLE);
						
					}
					
					// Bands are chosen on the magnitude: nDL = -55 gives 55 >= 50 and the dl_60_cd
					// image, while 0 falls to the last band with dl_10_cd.
					if (Math.abs(nDL) >= 90)
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_100);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_100_cd);
					}
					else if(Math.abs(nDL) >= 70)
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_80);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_80_cd);
					}
					else if(Math.abs(nDL) >= 50)
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_60);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_60_cd);
					}
					else if(Math.abs(nDL) >= 20)
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_40);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_40_cd);
						
					}
					else if(Math.abs(nDL) >= 10)
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_20);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_20_cd);
					}
					else
					{
						if(nDL>0)
							mImgDL_Pic.setImageResource(R.drawable.dl_10);
						else
							mImgDL_Pic.setImageResource(R.drawable.dl_10_cd);
					}
					
					// Codes 0 to 4 pick a signal image; any other code keeps the current one.
					int nWhat = RemoteManager.mProxy.getWifiStatus();
					switch (nWhat) 
					{
					case 0:
						mImgWifi.setImageResource(R.drawable.single0);
						break;
					case 1:
						mImgWifi.setImageResource(R.drawable.wifi0);
						break;
					case 2:
						mImgWifi.setImageResource(R.drawable.wifi1);
						break;
					case 3:
						mImgWifi.setImageResource(R.drawable.wifi2);
						break;
					case 4:
						mImgWifi.setImageResource(R.drawable.wifi3);
						break;
					default:
						break;
					}

				}
				catch(Exception e)
				{
					
				}

				// Reposted outside the try, so the clock keeps updating every 2 s even when the
				// proxy calls throw.
				mHandler.sendEmptyMessageDelayed(0, 2000);
				break;

				
			// Shows the no-signal image once, without scheduling any further refresh.
			case 1:
				mImgWifi.setImageResource(R.drawable.single0);
				break;

			default:
				break;
			}
		};
	};
	
	public void UiDialog(String strPro)
	{
			// A dialog is built only when none is showing, so calls made while it is open are
			// ignored; a dismissed one is replaced.
			if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing())
			{
				m_UIAlertDialog = new Dlg_Comm_MsgAlert10(mContext,mContext.getString(R.string.alert_title), strPro, false);
				m_UIAlertDialog.setCanceledOnTouchOutside(true);
				m_UIAlertDialog.show();
				m_UIAlertDialog.SetButtonYes(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						m_UIAlertDialog.dismiss();
					}
				});
				m_UIAlertDialog.SetButtonCancel(new OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						m_UIAlertDialog.dismiss();
					}
				});
			}
		
		
		
	}
	

}
