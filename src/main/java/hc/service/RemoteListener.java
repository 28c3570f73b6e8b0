/*
 * Receives collection callbacks from the remote service, sends the sampling command again, smooths
 * each received frame, hands it to head-wave calculation and notifies the UI through a Handler.
 * RemoteManager registers deviListener with the service. onCollectInfo runs on a Binder thread and
 * decides, from collectStatus and the shared Base_App flags, whether to resend parameters and
 * whether to process data, then posts message 0, 1 or 2. HandleWSdat writes the smoothed waveform
 * into the shared Bean_CeQueData singleton before calling Math_ZhaoShouBo. Init must run before
 * the first callback, because every posted message goes through mHandler.
 */
package hc.service;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;

public class RemoteListener {

	private static RemoteListener mRemoteListener;
	private static Context mContext;
	private static Handler mHandler;

	private CommandInfo mCommandInfo = new CommandInfo();

	public static RemoteListener getInstance() {
		if (mRemoteListener == null)
			mRemoteListener = new RemoteListener();
		return mRemoteListener;
	}

	public void Init(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;

	}

	public IDeviListener deviListener = new IDeviListener.Stub() {

		@Override
		public void onCollectInfo(CollectInfo info,
				CommandInfo m_LastCommandInfo) throws RemoteException {
			// Status 0 ends the callback early: while collection runs it only posts message 1,
			// otherwise nothing happens.
			if (info.collectStatus == 0 && Base_App.getInstance().isCollectStart) {
				mHandler.sendEmptyMessage(1);
				return;
			} else if (info.collectStatus == 0)//如果是执行指令过程中  不需要更新UI线程
				return;

			// 如果是服务重启 需要重新下发参数
			if (RemoteManager.mProxy != null && info.collectStatus != 0) {
				// A non-zero status rebuilds the command from the current settings and pushes the
				// whole parameter set again. nTDSelect and nAllDataLength are overwritten after
				// InitCollectCommand, so they match the current work pattern and wave-length
				// index.
				mCommandInfo = Bean_SocketDataOp.getInstance()
						.InitCollectCommand(mCommandInfo);
				mCommandInfo.nTDSelect = Bean_SocketDataOp.getInstance()
						.getnWorkPattern();
				mCommandInfo.nAllDataLength = Const_SampleParam.DATA_LENTH[Bean_SocketDataOp
						.getInstance().getnWaveLenthIndex()];

				// The transmit voltage is sent one higher than the stored value, and
				// setJiShenMaiChong is called with 0 on every resend.
				RemoteManager.mProxy
						.setGaoYaXuHao(Bean_CeQueInfoOP.getInstance()
								.getTransmitVoltage() + 1);
				RemoteManager.mProxy.setJiShenMaiChong(0);

				try {

					// 半波判断
					if (Base_App.getInstance().m_bFindHead && Bean_SocketDataOp.getInstance().getPeriod()<11) {
						// Find-head mode is kept only while the period is below 11; at 11 or above
						// the shared flag is cleared, which also changes the branch taken further
						// down.
						RemoteManager.mProxy.setFindHeadState(true, true);
					} else
						Base_App.getInstance().m_bFindHead = false;

					// sampleCtrl is sent only while receiving is enabled. A RemoteException from
					// these calls is printed, and the data handling below still runs.
					if (Base_App.getInstance().m_bReceiveData)
						RemoteManager.mProxy.sampleCtrl(
								Base_App.getInstance().isCollectStart,
								mCommandInfo);

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			if (Base_App.getInstance().m_bReceiveData && Base_App.getInstance().isCollectStart) {
				if (Base_App.getInstance().m_bFindHead) {
					// 处理数据
					HandleWSdat(info.collectData);

					// In find-head mode with a period below 11, one frame is processed and
					// m_bReceiveData is cleared, so later callbacks skip both sampleCtrl and
					// processing; message 2 is posted instead of 0.
					if (Bean_SocketDataOp.getInstance().getPeriod() < 11) {
						Base_App.getInstance().m_bReceiveData = false;
						mHandler.sendEmptyMessage(2);
					} else {
						mHandler.sendEmptyMessage(0);
					}
				} else {
					// 处理数据
					HandleWSdat(info.collectData);
					mHandler.sendEmptyMessage(0);
				}

			}

		}
	};

	// 取最近5个数据的均值
	short[] nWSdat = null;
	/**
	 * Five-slot window of recent scaled samples. It is zeroed at the start of every frame, so
	 * averaging never carries over from the previous frame.
	 */
	private int[] mWsAddDat = {0, 0, 0, 0, 0};
	private long flagTime = 0;
	private int flagAdd = 0;
	private int count = 0;

	/**
	 * Stored here and passed unchanged to CalcHeadWavesNew on each processed frame.
	 */
	public void setIsMakeT0(boolean isMakeT0) {
		this.isMakeT0 = isMakeT0;
	}
	
	private boolean isMakeT0 = false;

	/**
	 * Frames shorter than five bytes are dropped, because bytes 0 to 3 are overwritten with byte 4
	 * before scaling. The caller's array is changed in place.
	 */
	public void HandleWSdat(byte[] bArrCJData) {
		if (bArrCJData == null || bArrCJData.length < 5)
			return;
		
		if (flagTime == 0)
			flagTime = System.currentTimeMillis();

		for (int k = 0; k < mWsAddDat.length; k++)
			mWsAddDat[k] = 0;

		// 分配空间
		nWSdat = new short[Const_SampleParam.DATA_LENTH[Bean_SocketDataOp
				.getInstance().getnWaveLenthIndex()]];

		// 填前几个数据
		bArrCJData[0] = bArrCJData[4];
		bArrCJData[1] = bArrCJData[4];
		bArrCJData[2] = bArrCJData[4];
		bArrCJData[3] = bArrCJData[4];

		// The output length comes from the wave-length table, not from the frame: a longer frame
		// is cut short, and a shorter one leaves the tail of nWSdat at 0.
		int nLen = Math.min(bArrCJData.length, nWSdat.length);
		for (int i = 0; i < nLen; i++) {
			// Each byte is read unsigned and multiplied by 4, giving 0 to 1020, and anything under
			// 70 is raised to 70; byte 0x10 gives 64 and becomes 70.
			nWSdat[i] = (short) ((bArrCJData[i] & 0xff) * 4);
			if (nWSdat[i] < 70)
				nWSdat[i] = 70;

			// Shifts the window left and puts the current scaled sample, not the averaged one,
			// into the last slot.
			for (int j = 0; j < mWsAddDat.length; j++) {
				if (j == mWsAddDat.length - 1)
					mWsAddDat[j] = nWSdat[i];
				else
					mWsAddDat[j] = mWsAddDat[j + 1];
			}
					
			flagAdd = 0;
			for (int k = 0; k < mWsAddDat.length; k++)
				flagAdd += mWsAddDat[k];
			// Divides by the number of samples seen so far until the window is full. With scaled
			// samples 100 then 200, the result is 100 at i=0 and 150 at i=1; from i=4 on it is a
			// plain five-sample mean.
			count = (i < mWsAddDat.length) ? (i+1) : mWsAddDat.length;
			nWSdat[i] = (short) (flagAdd / count);
		}

		Bean_CeQueData.getInstance().waveFormData = nWSdat;
		Bean_CeQueData.getInstance().amp = Bean_SocketDataOp.getInstance()
				.getAMP();
		Bean_CeQueData.getInstance().adDelay = Bean_SocketDataOp.getInstance()
				.getAdDelay();

		// 计算头波
		int nZhouQi = Bean_SocketDataOp.getInstance().getPeriod();
		// Periods below 2 are raised to 2 before head-wave calculation.
		if (nZhouQi < 2)
			nZhouQi = 2;
		Math_ZhaoShouBo.getInstance().CalcHeadWavesNew(nZhouQi,Bean_CeQueData.getInstance(),isMakeT0);
		flagTime = System.currentTimeMillis();
	}

}
