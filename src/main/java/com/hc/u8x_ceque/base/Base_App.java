/*
 * Application object shared by the whole app. onCreate publishes it as the static instance,
 * prepares paths, the database and system parameters, listens for removable media being mounted or
 * ejected, and prepares the tick sound and the Wi-Fi helper. Its public fields act as shared state
 * that screens read and change through getInstance(). The two init*SettingData methods copy stored
 * SharedPreferences values into the bean singletons, or write defaults to both, and then mirror
 * the period, channels and waveform index into the socket data bean.
 */
package com.hc.u8x_ceque.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Cons_SystemParam;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.db.Db_Manager;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_WiFiUtils;
import com.hc.u8x_ceque.utils.Utl_YiQiType;

import hc.service.ClasWifiInfo;

import java.util.Locale;
import java.util.Stack;

public class Base_App extends Application {

    public static final String TAG = "ceque_tag";

    public int nLayout = 1;
    public int nTheme = R.style.AppTheme_White;
    public int nScreenWidth = 1;
    public boolean m_bFristFindHead = true;
    public boolean m_bFindHead = false;
    public boolean m_bReceiveData = true;
    public boolean bfT0Flag = false;
    public boolean isBackSave = false;
    public boolean g_bCaiJiThread = false;
    public boolean isCollectStart = false;
    public boolean m_bShowDLWarn = false;

    public float fDispDensity;

    public String strDevNO = "";
    private String mStrFileDir = null;
    private String mStrESDir = null;
    private Util_WiFiUtils mWiFiUtils;
    public Cons_SystemParam sysPara;
    public ClasWifiInfo m_WifiInfo;

    public long nDaoRuTime = 0;

    private IntentFilter mFilter;


    public static MediaPlayer mTickMediaPlayer = null;
    private static Stack<Activity> activityList = new Stack<Activity>();
    private static Base_App application = null;
    /**
     * Upper and lower amplitude bounds; nMinAmp is also the default amplitude written on first
     * use.
     */
    public static byte nMaxAmp = 126;
    public static byte nMinAmp = 36;
    public static Db_Manager m_db = null;
    public static boolean bIsZh = true;
    public static boolean isVSanwei = true;

    /**
     * Returns null until onCreate has run, since the instance is only stored there.
     */
    public static Base_App getInstance() {
        return application;
    }

    /**
     * Guarded by mFilter because the receiver is only registered once registerDiskReceiver has
     * created the filter; unregistering a receiver that was never registered throws.
     */
    private void unRegisterDiskReceiver() {
        if (mFilter != null) {
            unregisterReceiver(mDiskReceiver);
        }
    }

    @Override
    public void onCreate() {
        // Published before the rest of setup, so getInstance() is non-null from this point on.
        application = this;
        File_Path.InitPath(this);
        m_db = Db_Manager.getInstence(this);; 
        m_db.dbReadSysPara();
        m_WifiInfo = new ClasWifiInfo();
        registerDiskReceiver();
        initSysMedia();
        mWiFiUtils = new Util_WiFiUtils(getApplicationContext());
        mWiFiUtils.setContext(getApplicationContext());
        if (mWiFiUtils.getWifiEnable()) {
            mWiFiUtils.getWifiInfo(this);
        }
        // Set once at startup, so a later language change is not picked up until the process
        // restarts.
        bIsZh = isZh(getBaseContext());
        super.onCreate();
    }

    /**
     * Matches on the language code suffix: "zh" gives true and "en" gives false.
     */
    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")){
            return true;
        }
            return false;
    }
    
    /**
     * Derives the next name by incrementing the trailing run of digits. For "A007" the scan passes
     * 7, 0, 0 and stops at 'A', so nNumStart is 1, the digits parse to 7 and the result is "A8",
     * losing the leading zeros. "99" becomes "100", while "Beam" or an empty string just gets "1"
     * appended.
     */
    public String GetDigitalPile(String strData) {
        int nNumStart = -1;
        try {
            // Walks from the end and stops at the first non-digit, leaving nNumStart at the
            // leftmost index of the trailing digit run.
            for (int i = strData.length()-1; i >= 0; i--) {
                if (strData.charAt(i) >= '0' && strData.charAt(i) <= '9') {
                    nNumStart = i;
                } else {
                    break;
                }
            }
            if (nNumStart == -1) {
                return strData + "1";
            } else {
                String strName = strData.substring(0, nNumStart);
                String strDigital = strData.substring(nNumStart);
                int nDigital = Integer.parseInt(strDigital) + 1;
                Log.i("main","strName + nDigital = "+strName +nDigital);
                return strName + nDigital;

            }
        } catch (Exception e) {
            // A null input, or a digit run too large for an int such as eleven nines, lands here
            // and yields the fixed default name instead.
            return "默认构件";
        }
    }
    
    /**
     * Registers at most once. Media broadcasts carry a file: URI, so the filter needs the "file"
     * data scheme or they never match.
     */
    private void registerDiskReceiver() {
        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            mFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            mFilter.addDataScheme("file");
            registerReceiver(mDiskReceiver, mFilter);
        }
    }

    // 语音提示
    public void initSysMedia() {
        // Created only once per process because the player is static. The system and music streams
        // are raised to their maximum volume at the same time, with flag 0 so no volume UI is
        // shown.
        if (mTickMediaPlayer == null) {
            mTickMediaPlayer = MediaPlayer.create(this, R.raw.tick_sound);
            mTickMediaPlayer.setLooping(false);
            AudioManager audioManager = (AudioManager) (getSystemService(AUDIO_SERVICE));
            if (audioManager != null) {
                int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVol, 0);
                maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);
            }
        }
    }
    
    /**
     * Tracks the mount point of removable media. A mount stores its path as the external storage
     * directory, an eject clears it to null, and each event shows a toast.
     */
    private BroadcastReceiver mDiskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pathString = intent.getData().getPath();
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                mStrESDir = pathString;
                Toast.makeText(context, getString(R.string.upan_insert), Toast.LENGTH_SHORT)
                        .show();
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
                mStrESDir = null;
                Toast.makeText(context, getString(R.string.upan_pullout), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * Plays only when the global play-music flag is on, and relies on initSysMedia having created
     * the player, which onCreate does.
     */
    public void playWarmVoice() {
        if (Cons_SystemParam.m_bPlayMusic) {
            mTickMediaPlayer.start();
        }
    }

    /**
     * Returns the configured Wi-Fi name, or null when it is null or empty; sysPara must be
     * assigned before this is called.
     */
    public String GetDevWifiName() {
        if (sysPara.strWifiName != null) {
            if (!"".equals(sysPara.strWifiName)) {
                return sysPara.strWifiName;
            }
        }
        return null;
    }

    /**
     * Signal strength as RSSI, taken from a fresh Wi-Fi info query on each call.
     */
    public int getWifiLevel() {
        return mWiFiUtils.getWifiInfo(this).getRssi();
    }

    /**
     * Null while no removable media is mounted, as maintained by mDiskReceiver.
     */
    public String getExternalStorageDirectory() {
        return mStrESDir;
    }

    public String getFileDir() {
        return mStrFileDir;
    }

    public void setFileDir(String strDir) {
        mStrFileDir = strDir;
    }

    /**
     * Returns the versionName of this package, or null if the lookup fails.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void openApp() {
        // Launches the fixed starter package in a new task and then ends this process. When that
        // package has no launch intent, nothing happens and this app keeps running.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.u8x.start");
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * 从sharedPreference初始化采样、存储数据
     *
     */
    public void initSettingData() {
        // The marker key holding its own name as its value means settings were stored before.
        // Otherwise defaults are applied and written back.
        if (SpUtils.getSpString("u9ceque_sp_exist").
                equals("u9ceque_sp_exist")) {
            // 基本设置参数
            Bean_ProjectInfoOP.getInstance().setProjectName(
                    SpUtils.getSpString("project_name"));
            Bean_ProjectInfoOP.getInstance().setRule(SpUtils.getSpInt("RULE_TYPE"));
            Bean_CeQueInfoOP.getInstance().setComponentNO(
                    SpUtils.getSpString("component_name"));
            Bean_CeQueInfoOP.getInstance().setsCeJu(
                    (short) SpUtils.getSpInt("measure_point_distance"));
            Bean_CeQueInfoOP.getInstance().setsCeJuZL(
                    (short) SpUtils.getSpInt("measure_distance_increment"));
            // The stored int is converted to bytes by the utility, and only element 0 is kept as
            // the test type.
            Bean_CeQueInfoOP.getInstance().setnTestType(
                    Util_BytesTransUtil.getInstance().getBytes(
                            SpUtils.getSpInt("test_type"))[0]);
            Bean_CeQueInfoOP.getInstance().setHangNumMax(
                    (short) SpUtils.getSpInt("test_hang_num"));
            Bean_CeQueInfoOP.getInstance().setLieNumMax(
                    (short) SpUtils.getSpInt("test_lie_num"));
            Bean_CeQueInfoOP.getInstance().setnLiangDu(SpUtils.getSpInt("test_liang_du"));
        } else {
            // 如果从来没有存储过，默认设置
            Bean_ProjectInfoOP.getInstance().setProjectName(getString(R.string.proj_default));
            SpUtils.putStringToSp("project_name", getString(R.string.proj_default));
            Bean_CeQueInfoOP.getInstance().setComponentNO(getString(R.string.gj_default));
            SpUtils.putStringToSp("component_name", getString(R.string.gj_default));
            Bean_CeQueInfoOP.getInstance().setsCeJu((short) 100);
            SpUtils.putIntToSp("measure_point_distance", 100);
            Bean_CeQueInfoOP.getInstance().setsCeJuZL((short) 50);
            SpUtils.putIntToSp("measure_distance_increment", 50);
            Bean_CeQueInfoOP.getInstance().setnTestType((byte) 0);
            SpUtils.putIntToSp("test_type", 0);
            Bean_CeQueInfoOP.getInstance().setHangNumMax((short) 1);
            SpUtils.putIntToSp("test_hang_num", 1);
            Bean_CeQueInfoOP.getInstance().setLieNumMax((short) 1);
            SpUtils.putIntToSp("test_lie_num", 1);
            Bean_CeQueInfoOP.getInstance().setnLiangDu(30);
            SpUtils.putIntToSp("test_liang_du", (short) 30);
        }
    }

    /**
     * 从SP初始化高级设置数据
     *
     */
    public void initSeniorSettingData() {
        // Kept in locals because both branches set them and the code after the branches pushes
        // them to the socket bean.
        byte nSend = 0;
        byte nRece = 0;
        byte waveNum = 0;
        if (SpUtils.getSpString("u9ceque_sp_exist").
                equals("u9ceque_sp_exist")) {
            // 高级设置参数
            nSend = (byte) SpUtils.getSpInt("transmit_channel");
            nRece = (byte) SpUtils.getSpInt("receive_channel");
            // For each listed instrument type, a transmit or receive index at or past the end of
            // that type's channel table resets both to channel 0 and persists the reset. For
            // example, a saved receive index equal to the table length is out of range. Types not
            // listed here, such as U96, keep their saved values unchecked.
            if (Utl_YiQiType.getYiQiType().equals("U93")) {
                if ((nSend >= Const_SampleParam.m_strSendTD_U93.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_U93.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel",nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("U81")) {
                if ((nSend >= Const_SampleParam.m_strSendTD_U81.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_U81.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("U82")) {
                if ((nSend >= Const_SampleParam.m_strSendTD_U82.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_U82.length)){
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("F800")){
                if ((nSend >= Const_SampleParam.m_strSendTD_F800.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_F800.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("U91")){
                if ((nSend >= Const_SampleParam.m_strSendTD_U91.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_U91.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("U92")){
                if ((nSend >= Const_SampleParam.m_strSendTD_U92.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_U92.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("F900")){
                if ((nSend >= Const_SampleParam.m_strSendTD_F900.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_F900.length)){
                    // 当前收发通道超出范围，恢复为0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            } else if (Utl_YiQiType.getYiQiType().equals("JK-U01")) {
                if ((nSend >= Const_SampleParam.m_strSendTD_JKU01.length) ||
                        (nRece >= Const_SampleParam.m_strReceiveTD_JKU01.length)){
                    // 当前收发通道是超出范围的，0通道
                    nSend = 0;
                    nRece = 0;
                    SpUtils.putIntToSp("transmit_channel", nSend);
                    SpUtils.putIntToSp("receive_channel", nRece);
                }
            }
            Bean_CeQueInfoOP.getInstance().setChannelNO(nSend, nRece);
            Bean_CeQueInfoOP.getInstance().setT0Modify(SpUtils.getSpFloat("t0"));
            Bean_CeQueInfoOP.getInstance().setTransmitVoltage(
                    (short) SpUtils.getSpInt("transmit_voltage"));
            Bean_CeQueInfoOP.getInstance().setPeriod(
                    (byte) SpUtils.getSpInt("collect_period"));
            // The waveform index is only read here; it reaches the socket bean after the branch.
            waveNum = (byte) SpUtils.getSpInt("waveform_num");
            Bean_SocketDataOp.getInstance().setAMP((short)
                    SpUtils.getSpInt("amp"));
            Bean_CeQueInfoOP.getInstance().setbShengParamLJZ(
                    (byte) SpUtils.getSpInt("pan_ding_type"));
        } else {
            // First-use channels: U96 and U96S default to transmit 0 and receive 2, and every
            // other type, listed or not, ends with 0 and 0.
            if (Utl_YiQiType.getYiQiType().equals("U96") || Utl_YiQiType.getYiQiType().equals("U96S")) {
                nSend = 0;
                nRece = 2;
            } else if (Utl_YiQiType.getYiQiType().equals("U93")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("U81")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("U82")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("F800")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("U91")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("U92")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("F900")) {
                nSend = 0;
                nRece = 0;
            } else if (Utl_YiQiType.getYiQiType().equals("JK-U01")) {
                nSend = 0;
                nRece = 0;
            }
            Bean_CeQueInfoOP.getInstance().setChannelNO(nSend, nRece);
            SpUtils.putIntToSp("transmit_channel", nSend);
            SpUtils.putIntToSp("receive_channel", nRece);
            // Remaining defaults, each also written to SharedPreferences: T0 10.0, transmit
            // voltage 2, period 5 (set on both beans), waveform index 1, amplitude nMinAmp and
            // pan_ding_type 0.
            Bean_CeQueInfoOP.getInstance().setT0Modify(10.0F);
            SpUtils.putFloatToSp("t0", 10.0F);
            Bean_CeQueInfoOP.getInstance().setTransmitVoltage((short) 2);
            SpUtils.putIntToSp("transmit_voltage", 2);
            Bean_CeQueInfoOP.getInstance().setPeriod((byte) 5);
            Bean_SocketDataOp.getInstance().setPeriod((byte) 5);
            SpUtils.putIntToSp("collect_period", 5);
            waveNum = 1;
            SpUtils.putIntToSp("waveform_num", waveNum);
            Bean_SocketDataOp.getInstance().setAMP((short) nMinAmp);
            SpUtils.putIntToSp("amp", (short) nMinAmp);
            Bean_CeQueInfoOP.getInstance().setbShengParamLJZ((byte) 0);
            SpUtils.putIntToSp("pan_ding_type", 0);
        }
        // 同步周期、通道号与波形参数到socket数据
        Bean_SocketDataOp.getInstance().setPeriod(Bean_CeQueInfoOP.getInstance().getPeriod());
        Bean_SocketDataOp.getInstance().setbChannelNo(""+nSend + nRece);
        Bean_SocketDataOp.getInstance().setnWaveLenthIndex(waveNum);
        // 自定义意义：根据盘顶参数，设置部分参数
        if (Bean_CeQueInfoOP.getInstance().getbShengParamLJZ() == 1) {
            Bean_CeQueInfoOP.getInstance().setfShengSuPD1((float) 4.1);
            Bean_CeQueInfoOP.getInstance().setfShengSuPD2((float) 4.2);
            Bean_CeQueInfoOP.getInstance().setfBoFuPD1((float) 95.0);
            Bean_CeQueInfoOP.getInstance().setfBoFuPD2((float) 101.0);
        }
    }
}
