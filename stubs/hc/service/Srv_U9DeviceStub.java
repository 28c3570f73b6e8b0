// 仪器采集服务（另一应用 com.hc.start 中驱动超声采集板的硬件服务）的替身，用于 Robolectric 宿主；详见类注释。
package hc.service;

import android.os.RemoteException;

import com.hc.u8x_ceque.constant.Const_SampleParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 仪器采集服务的替身。真机上它是另一个应用（包 com.hc.start）里驱动超声板的硬件服务，本应用经
 * RemoteManager.bind 绑定它；在 Robolectric 下由宿主（TestBase_App）把本类交给 bindService。
 * 每次 sampleCtrl(true, cmd) 按命令里的周期、延时、增益造一帧波形，约 50 ms 后在自己的线程上经
 * IDeviListener.onCollectInfo 送回（应用在回调里又会调 sampleCtrl，同步送回会无限递归）。
 * 另外保存电压、脉冲、蜂鸣、找头等设置，模拟 Wi-Fi 与上传服务器（上传的文件复制到 serverRoot 下）。
 */
public class Srv_U9DeviceStub extends IU9Interface.Stub {
	// 模拟的波形：声时 25 µs（100 mm 混凝土、4 km/s），50 kHz 正弦先向下，轻微衰减，7 个周期后截止。
	// 衰减慢且截止干净，是因为 Math_ZhaoShouBo 会把“与前一个极值之间多半低于阈值”的小尾波当作首波。
	public static final float T_TRANSIT = 25.0f;   //穿透时间 µs
	public static final float T_ZERO = 67.0f + 10.0f; //仪器固有延时 67 µs + 换能器零声时 10 µs（默认 T0）
	public static final float FREQ = 0.05f;        //频率 MHz（50 kHz）
	public static final float TAU = 400.0f;        //衰减时间常数 µs
	public static final float BURST_TIME = 140.0f; //波列长度 µs（7 个周期）
	public static final int BASE_LINE = 136;       //基线字节，×4 = 544 ADC
	public static final float AMP_MIN_GAIN = 17.5f; //增益 36 时的幅度（字节，70 ADC）
	public static final float GAIN_PER_DECADE = 40.0f; //增益每增加 40，幅度 ×10
	public static final int FRAME_DELAY = 50;      //一帧的采集时间 ms

	// 测试可以读取的状态
	public volatile IDeviListener mListener;
	public int mnBatDianLiang = 80;
	public int mnGaoYaXuHao = 0xFF;
	public int mnJiShenMaiChong = 0;
	public int mnBeepTime = 0;
	public boolean mbFindHead = false;
	public boolean mbFindHeadReceive = false;
	public String mStrServerIp;
	public int mnServerPort;
	public final List<File> mUploadedFiles = new CopyOnWriteArrayList<File>();

	private final File mServerRoot;
	private final ExecutorService mCollectThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "U9DeviceStub");
		t.setDaemon(true);
		return t;
	});
	private volatile int mnStopCount = 0; //每次停止加 1，之前排队的帧作废

	private List<ClasWifiInfo> mSearchResult;
	private ClasWifiInfo mConnectedWifi;
	private String mStrWifiName = "-1"; //"-1"：还没有保存网络（应用的调用处按此判断）
	private String mStrWifiPwd = "-1";

	private volatile int mnUploadStatus = 0;
	private String mStrUploadErr = "";

	public Srv_U9DeviceStub(File serverRoot) {
		mServerRoot = serverRoot;
	}

	@Override
	public void registRemoteListener(IDeviListener listener) throws RemoteException {
		mListener = listener;
	}

	@Override
	public void unRegistDeviListener(IDeviListener listener) throws RemoteException {
		mListener = null;
	}

	@Override
	public int getBatDianLiang(int nType) throws RemoteException {
		return mnBatDianLiang;
	}

	@Override
	public void setGaoYaXuHao(int nIndex) throws RemoteException {
		mnGaoYaXuHao = nIndex;
	}

	@Override
	public void setJiShenMaiChong(int nValue) throws RemoteException {
		mnJiShenMaiChong = nValue;
	}

	@Override
	public void sampleCtrl(boolean bStart, CommandInfo info) throws RemoteException {
		if (!bStart) {
			mnStopCount++;
			return;
		}
		// 参数取调用时的值（应用会复用并修改同一个 CommandInfo）
		final CollectInfo collectInfo = MakeFrame(info);
		final int nStopCount = mnStopCount;
		mCollectThread.execute(() -> {
			try {
				Thread.sleep(FRAME_DELAY);
				IDeviListener listener = mListener;
				if (listener != null && nStopCount == mnStopCount)
					listener.onCollectInfo(collectInfo, info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * 一帧：nAllDataLength 个无符号字节，基线 136，波列从第 nStart 点开始，
	 * nStart = round((T_TRANSIT + T_ZERO - 当前通道延时) / 周期)；幅度随当前通道增益增大。
	 */
	private CollectInfo MakeFrame(CommandInfo cmd) {
		float fZhouQi = Const_SampleParam.m_strCyCycleFloat[cmd.nZhouQiNidx];
		int nZengYi, nYanShi;
		// nTDSelect = 1 << 通道序号，序号 0..5 对应 1_2、1_3、1_4、2_3、2_4、3_4
		switch (cmd.nTDSelect & 0xFF) {
			case 0x01: nZengYi = cmd.nZhengYi1_2; nYanShi = cmd.nYanShi1_2; break;
			case 0x02: nZengYi = cmd.nZhengYi1_3; nYanShi = cmd.nYanShi1_3; break;
			case 0x08: nZengYi = cmd.nZhengYi2_3; nYanShi = cmd.nYanShi2_3; break;
			case 0x10: nZengYi = cmd.nZhengYi2_4; nYanShi = cmd.nYanShi2_4; break;
			case 0x20: nZengYi = cmd.nZhengYi3_4; nYanShi = cmd.nYanShi3_4; break;
			default: nZengYi = cmd.nZhengYi1_4; nYanShi = cmd.nYanShi1_4; break;
		}
		int nStart = Math.round((T_TRANSIT + T_ZERO - nYanShi) / fZhouQi);
		double fAmp = AMP_MIN_GAIN * Math.pow(10, (nZengYi - 36) / GAIN_PER_DECADE);

		byte[] data = new byte[cmd.nAllDataLength];
		for (int i = 0; i < data.length; i++) {
			double t = (i - nStart) * fZhouQi; //到达后的时间 µs
			double v = BASE_LINE;
			if (t >= 0 && t < BURST_TIME)
				v -= fAmp * Math.exp(-t / TAU) * Math.sin(2 * Math.PI * FREQ * t);
			data[i] = (byte) Math.max(0, Math.min(255, Math.round(v)));
		}
		CollectInfo info = new CollectInfo();
		info.collectData = data;
		info.collectStatus = 1;
		info.electricity = mnBatDianLiang;
		return info;
	}

	@Override
	public void setFindHeadState(boolean bFindHead, boolean bReceive) throws RemoteException {
		mbFindHead = bFindHead;
		mbFindHeadReceive = bReceive;
	}

	@Override
	public void setBeepTime(int nTime) throws RemoteException {
		mnBeepTime = nTime;
	}

	// ---------------- Wi-Fi ----------------
	@Override
	public int getWifiStatus() throws RemoteException {
		if (mConnectedWifi == null)
			return 0;
		// 与 Dlg_Comm_WifiAdapter 相同的分档
		int nLevel = mConnectedWifi.m_nWifiLevel;
		return nLevel >= -50 ? 4 : nLevel >= -70 ? 3 : nLevel >= -80 ? 2 : 1;
	}

	@Override
	public void startSearchWifi() throws RemoteException {
		List<ClasWifiInfo> list = new ArrayList<ClasWifiInfo>();
		list.add(wifi("HC-Office", -45));
		list.add(wifi("HC-Lab", -62));
		list.add(wifi("TP-LINK_5A3C", -78));
		mSearchResult = list;
	}

	private static ClasWifiInfo wifi(String strName, int nLevel) {
		ClasWifiInfo info = new ClasWifiInfo();
		info.mStrWifiName = strName;
		info.m_nWifiLevel = nLevel;
		return info;
	}

	@Override
	public List<ClasWifiInfo> getSearchResult() throws RemoteException {
		return mSearchResult;
	}

	@Override
	public void setNetWorkWiFiName(String strName) throws RemoteException {
		mStrWifiName = strName;
	}

	@Override
	public String getNetWorkWiFiName() throws RemoteException {
		return mStrWifiName;
	}

	@Override
	public void setNetWorkWiFiPassWord(String strPwd) throws RemoteException {
		mStrWifiPwd = strPwd;
	}

	@Override
	public String getNetWorkWiFiPassWord() throws RemoteException {
		return mStrWifiPwd;
	}

	@Override
	public void disconnectWifi() throws RemoteException {
		mConnectedWifi = null;
	}

	@Override
	public void SetWifiPara(String strName, String strPwd) throws RemoteException {
		if (mSearchResult == null)
			startSearchWifi();
		for (ClasWifiInfo info : mSearchResult) {
			if (info.mStrWifiName.equals(strName)) {
				info.mStrWiFiPassWord = strPwd;
				mConnectedWifi = info;
			}
		}
	}

	// ---------------- 上传 ----------------
	@Override
	public void setService(String strIp, int nPort) throws RemoteException {
		mStrServerIp = strIp;
		mnServerPort = nPort;
	}

	/**
	 * mStrFilePath 是构件文件的完整路径（Db_Manager：工程目录/构件名.UQ），复制到
	 * serverRoot/ip_port/工程名/ 下。
	 */
	@Override
	public void UploadFileToDB(final UploadFileToDBInfo info) throws RemoteException {
		mnUploadStatus = 2; //上传中
		final File dir = new File(mServerRoot, mStrServerIp + "_" + mnServerPort + File.separator + info.mFileProjectName);
		new Thread(() -> {
			File src = new File(info.mStrFilePath);
			File dst = new File(dir, src.getName());
			try (InputStream in = new FileInputStream(src)) {
				dir.mkdirs();
				try (OutputStream out = new FileOutputStream(dst)) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
				}
				mUploadedFiles.add(dst);
				mnUploadStatus = 1;
			} catch (Exception e) {
				mStrUploadErr = "文件读取失败：" + info.mStrFilePath;
				mnUploadStatus = 0;
			}
		}, "U9DeviceUpload").start();
	}

	@Override
	public int getUploadToDBStatus() throws RemoteException {
		return mnUploadStatus;
	}

	@Override
	public String getUploadToDBErrInfo() throws RemoteException {
		return mStrUploadErr;
	}
}
