/*
 * Drives the sampling screen: it starts and stops collection on a bound remote service, turns each
 * incoming waveform frame into a plot series, and stores chosen frames as measurement rows. The
 * rows, their plot series in mMultiWaveList and their cells in mBeanMatrixPointInfoList are kept
 * index-aligned, so every insert, replace or delete touches each list at the same index. After a
 * change, updateUnusualPoint recomputes the outlier flags and the analysis panel, and
 * saveDataToFile rewrites the component file and its database entry. Frames arrive as mCJHandler
 * messages and are shared with other code through singletons such as Bean_CeQueData and
 * Bean_CursorInfo.
 */
package com.hc.u8x_ceque.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.Base_Presenter;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueDataOP;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_MatrixPointInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Cons_SystemParam;
import com.hc.u8x_ceque.constant.Const_Comm_ActResultCode;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.math.Math_RuleManager;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_FileUtil;
import com.hc.u8x_ceque.utils.Util_ThreadSleep;

import hc.service.CommandInfo;
import hc.service.RemoteListener;
import hc.service.RemoteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Presenter state for one sampling screen. onResume, then initData, must run before the editing
 * methods, because those methods assume that application and mDetectionDefectDataList are already
 * set. mPosition is the selected row. The methods treat it as a valid index into the rows, the
 * plot series and the matrix cells at once.
 */
public class Pre_Sample extends Base_Presenter<Act_Sample> {
    private final static String TAG = "Pre_Sample";
    /**
     * Set in onResume and in checkRegister. Nearly every method reads it, so one of those two must
     * run first.
     */
    private Base_App application;
    //初始化标志符
    private boolean isFirstInit = true;
    //工程名
    private String mProjectName;
    //工件名
    private String mComponentName;
    //存储文件名
    private String mLastSaveFileName;
    //声速值集合
    private LinkedList<Float> fSVList = new LinkedList<>();
    //波幅值集合
    private LinkedList<Float> fSAList = new LinkedList<>();
    //fSA超出范围的剔除点集合
    private Map<Integer, Integer> fsaExceptMap = new HashMap<>();
    //fSV超出范围的剔除点集合
    private Map<Integer, Integer> fsvExceptMap = new HashMap<>();
    //所有数据
    private LinkedList<Bean_CeQueData> mDetectionDefectDataList;
    //采样单条数据
    private Bean_CeQueData bean_CEQUEData = new Bean_CeQueData();
    /**
     * Target instance for keepTingCaiData, which copies the shared current record into it.
     */
    private Bean_CeQueData tingcai_CEQUEData = new Bean_CeQueData();
    /**
     * Target instance for keepTingCaiData, which copies the shared Bean_CeQueInfoOP settings into
     * it.
     */
    private Bean_CeQueInfoOP tingcai_CEQUEOPData = new Bean_CeQueInfoOP();
    //点阵数据
    private ArrayList<Bean_MatrixPointInfo> mBeanMatrixPointInfoList = new ArrayList<>();
    /**
     * The matrix cell created most recently. A new instance is made for every appended or replaced
     * row, so cells are never shared between indices.
     */
    private Bean_MatrixPointInfo mBeanMatrixPointInfo;
    //采集的数据
    private short[] mCollectDataArray;
    /**
     * Working plot series. handlerReceiveData builds a new one for each frame and also puts it
     * into mSingleWaveList. saveCollectDataEvent later stamps the index and T site on this same
     * object before it is stored.
     */
    private Bean_SampleDataInfo mBeanSampleDataInfo;
    //当前界面波形
    private LinkedList<Bean_SampleDataInfo> mSingleWaveList;
    //所有波形list
    private LinkedList<Bean_SampleDataInfo> mMultiWaveList;
    //位置
    private int mPosition = 0;
    //基线
    private short mBaseLine;
    //采集标志符,默认不在采集状态
    private boolean mIsCollect = false;
    /**
     * Set to true only around the single recursive call in saveDataToFile. A second failed
     * existence check then shows the error dialog instead of recursing again.
     */
    private boolean mbChongCun = false;//保存后文件仍不在时，正在重存一次
    //判断是否是装配时工件
    private boolean isZhuangpeishi = false;
    //点阵行数 列数
    private int mMatrixRow, mMatrixColumn;

    /**
     * Collect command object. initData creates it if needed, and it is refreshed through
     * InitCollectCommand before each start or stop command is sent.
     */
    private CommandInfo mCommandInfo;

    /**
     * Filled from the database only when the last row is deleted, so that deleteEvent can decide
     * whether the project folder is empty.
     */
    private List<Bean_ProjFileInfo> m_ListProject = null;

    /**
     * The flag picks the source of the project and component names. "BrowseFile" reads them from
     * the parsed bean singletons and writes them to shared preferences. Any other flag reads them
     * back from preferences. "SettingChanged" also reloads all data, and "SettingUpdate"
     * recomputes distance and speed for every row.
     */
    public void onResume(String flag) {
        //初始化广播过滤器
        registerReceiver();
        // Registers the view and this handler with the listener, so incoming frames and progress
        // reach mCJHandler as the message codes handled below.
        RemoteListener.getInstance().Init(getView(), mCJHandler);
        // Binds only when no proxy exists yet, so repeated resumes do not bind twice.
        if (RemoteManager.mProxy == null) {
            RemoteManager.bind(getView());
        }
        if (application == null) {
            application = Base_App.getInstance();
        }

        // Message 4 re-sends the transmit voltage 500 ms later. If the proxy is still null at that
        // time, case 4 sends nothing.
        mCJHandler.sendEmptyMessageDelayed(4, 500);
        // Writing the browsed names, test type and matrix size into preferences means a later
        // resume with another flag reads the same file again. The selection restarts at row 0.
        if ("BrowseFile".equals(flag)) {
            //打开浏览文件
            mProjectName = Bean_ProjectInfoOP.getInstance().getValidProjectName();
            mComponentName = Bean_CeQueInfoOP.getInstance().getValidComponentNo();
            SpUtils.putStringToSp("project_name", mProjectName);
            SpUtils.putStringToSp("component_name", mComponentName);
            SpUtils.putIntToSp("test_type", Bean_CeQueInfoOP.getInstance().getnTestType());
            SpUtils.putIntToSp("test_hang_num", Bean_CeQueInfoOP.getInstance().getHangNumMax());
            SpUtils.putIntToSp("test_lie_num", Bean_CeQueInfoOP.getInstance().getLieNumMax());
            mPosition = 0;
        } else {
            //打开设置的文件
            mProjectName = SpUtils.getSpString("project_name");
            mComponentName = SpUtils.getSpString("component_name");
            // The assembly mode flag is true only when the stored string is exactly "0". Every
            // other value gives false.
            isZhuangpeishi = SpUtils.getSpString("zhuangpeishi").equals("0") ? true : false;
            Bean_ProjectInfoOP.getInstance().setProjectName(mProjectName);
            Bean_CeQueInfoOP.getInstance().setComponentNO(mComponentName);
            Bean_CeQueInfoOP.getInstance().setnTestType(SpUtils.getSpInt("test_type"));
            // Reloads everything from the recorded file path. When the reloaded file has no rows,
            // the threshold and temperature fields of Math_ZhaoShouBo are reset to 0 so that the
            // next collection starts from zero.
            if ("SettingChanged".equals(flag)) {
                clearData();
                initData();
                if (mDetectionDefectDataList == null || mDetectionDefectDataList.size() == 0) {
                    Math_ZhaoShouBo.getInstance().nYuZhi = 0;
                    Math_ZhaoShouBo.getInstance().fTemp = 0;
                }
            } else if ("SettingUpdate".equals(flag)) {
                // Distances are rebuilt as start plus increment times index. With start 100 and
                // increment 50, rows 0, 1 and 2 get 100, 150 and 200. Speed is then distance
                // divided by sonicTime; as in measureDistance(), a sonicTime of 0 gives speed 0.
                short mMeasurePointDistance = (short) SpUtils.getSpInt("measure_point_distance");
                short mMeasureDistanceIncrement = (short) SpUtils.getSpInt("measure_distance_increment");
                int index = 0;
                if (mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0) {
                    for (Bean_CeQueData detectionCrackDataInfo : mDetectionDefectDataList) {
                        // Integer arithmetic with short inputs. The sum is computed as an int and
                        // stored in the int field measureDistance.
                        detectionCrackDataInfo.measureDistance = mMeasureDistanceIncrement * index
                                + mMeasurePointDistance;
                        detectionCrackDataInfo.sonicSpeed = detectionCrackDataInfo.sonicTime == 0.0f ? 0.0f
                                : (detectionCrackDataInfo.measureDistance * 1.00f) / (detectionCrackDataInfo.sonicTime);
                        index++;
                    }
                    //重新设置界面最新的数值
                    settingDataUpdate();
                    saveDataToFile();
                } else {
                    // With no rows, only the shared current record changes: its distance becomes
                    // the start value, and its speed is recomputed and shown.
                    Bean_CeQueData.getInstance().measureDistance = mMeasurePointDistance;
                    Bean_CeQueData.getInstance().sonicSpeed = Bean_CeQueData.getInstance().sonicTime == 0.0f ? 0.0f
                            : (Bean_CeQueData.getInstance().measureDistance * 1.00f) / (Bean_CeQueData.getInstance().sonicTime);
                    getView().setSingleWaveVal(Bean_CeQueData.getInstance().sonicTime,
                            Bean_CeQueData.getInstance().sonicSpeed, Bean_CeQueData.getInstance().sonicAmplitude);
                }
            }
        }
        // Rows come from getHangNumMax and columns from getLieNumMax. Their product caps how many
        // points can be collected.
        mMatrixRow = Bean_CeQueInfoOP.getInstance().getHangNumMax();
        mMatrixColumn = Bean_CeQueInfoOP.getInstance().getLieNumMax();
        // The title shows the names resolved above, whichever branch chose them.
        getView().onSetTileView(mProjectName, mComponentName, mCJHandler);
        getView().setZhuangPeiShi(isZhuangpeishi);
    }

    //校验是否已经注册
    public void checkRegister() {
        //系统参数初始化
        application = Base_App.getInstance();
        application.strDevNO = getView().getIntent().getStringExtra("strDevNo");
        Cons_SystemParam sysPara = application.sysPara;
        // The "Voice" extra sets the static play-music flag, and false is used when the extra is
        // absent.
        Cons_SystemParam.m_bPlayMusic = getView().getIntent().getBooleanExtra("Voice", false);
        if (application.strDevNO == null) {
            getView().finish();
        }
        application.sysPara.strWifiName = application.strDevNO;
    }

    //保存采集文件信息
    public void saveDataToFile() {
        // 保存工程、工件基本信息
        Bean_ProjectInfoOP.getInstance().setProjectName(mProjectName);
        Bean_CeQueInfoOP.getInstance().setComponentNO(mComponentName);
        //工程路径：保存路径+工程名称
        String strProPath = File_Path.getFileSavePath(getView())
                + File.separator + mProjectName;
        //工件文件名：工件名称+后缀
        String strGjPath = mComponentName
                + File_Path.FILE_SAVE_TYPE;
        // 保存探伤文件集合
        Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(mDetectionDefectDataList);
        // 保存文件
        boolean bSDExist = File_Path.checkSDExist(getView());
        // Returns before anything is deleted, so a missing SD card leaves the old file in place.
        if (!bSDExist) {
            getView().uiDialog(
                    getView().getString(
                            R.string.alert_savefile_fail_please_checksd));
            return;
        }
        String strGjDir = strProPath + File.separator + strGjPath;
        boolean isComponentExist = Util_FileUtil.getInstance().FileExist(strGjDir);
        //存在工件，先清空工件数据
        if (isComponentExist) {
            // Removes the existing component target, so the three writers below start from an
            // empty target and cannot leave stale content behind.
            Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(new File(strGjDir));
        }
        // Database type 2 is passed on every call. A new project gets the component row inserted
        // before the project row. An existing project inserts or updates the component with the
        // current row count.
        boolean bExistProJ = Base_App.m_db.queryProJId(mProjectName, 2);
        if (!bExistProJ) {
            Base_App.m_db.insertGJ(mProjectName, mComponentName, mDetectionDefectDataList.size(), 2);
            Base_App.m_db.insertProJ(mProjectName, 2);
        } else {
            boolean bExistGJ = Base_App.m_db.queryGJId(mProjectName, mComponentName, 2);
            if (!bExistGJ) {
                Base_App.m_db.insertGJ(mProjectName, mComponentName, mDetectionDefectDataList.size(), 2);
            } else {
                Base_App.m_db.updateGJ(mProjectName, mComponentName, mDetectionDefectDataList.size(), 2);
            }
        }
        Bean_ProjectInfoOP.getInstance().saveProjectInfo2File(strProPath, strGjPath);
        Bean_CeQueInfoOP.getInstance().saveDetectionDefectInfo2File(strProPath, strGjPath);
        Bean_CeQueDataOP.getInstance().saveDetectionDefectData2File(strProPath, strGjPath);
        //记录存储路径
        application.setFileDir(
                strProPath + File.separator + strGjPath);
        Bean_ProjectInfoOP.getInstance().setProjectName(mProjectName);
        Bean_CeQueInfoOP.getInstance().setComponentNO(mComponentName);
        // Recursion is bounded: the retry runs with mbChongCun set, so a second failure shows the
        // dialog. The flag is cleared after the retry returns.
        if (!File_Path.checkFileExist(mProjectName, mComponentName)) {
            // 只重存一次；仍不在则提示保存失败
            if (mbChongCun) {
                getView().uiDialog(getView().getString(R.string.alert_savefile_fail_please_checksd));
            } else {
                mbChongCun = true;
                saveDataToFile();
                mbChongCun = false;
            }
        }
    }

    //保存当前探伤数据到新的临时实体
    private void keepTingCaiData() {
        // Copies the shared current record and the shared settings into the two snapshot fields,
        // leaving the singletons unchanged.
        Bean_CeQueData.copyNewCeQueData(Bean_CeQueData.getInstance(), tingcai_CEQUEData);
        Bean_CeQueInfoOP.copyNewCeQueOPData(Bean_CeQueInfoOP.getInstance(),
                tingcai_CEQUEOPData);
    }

    //保存游标位置数据并刷新界面
    public void cursorSaveEvent() {
        application.initSysMedia();
        saveSTSiteData();
        updateUnusualPoint(mDetectionDefectDataList.size() - 1);
        saveDataToFile();
        getView().onUpDateSiteDataView(mDetectionDefectDataList, mPosition, mIsCollect, mMultiWaveList);
    }

    //保存游标移动后的数据
    public void saveSTSiteData() {
        // Runs only when mPosition indexes an existing row. It relies on mMultiWaveList being at
        // least as long as the row list, which the index-aligned edits keep.
        if (mMultiWaveList != null && mPosition < mDetectionDefectDataList.size()) {
            //声波时间差
            mDetectionDefectDataList.get(mPosition).sonicTime = Bean_CeQueData
                    .getInstance().sonicTime;
            //声波速度
            mDetectionDefectDataList.get(mPosition).sonicSpeed = Bean_CeQueData
                    .getInstance().sonicSpeed;
            //声波幅度
            mDetectionDefectDataList.get(mPosition).sonicAmplitude = Bean_CeQueData
                    .getInstance().sonicAmplitude;

            //保存T位置
            mDetectionDefectDataList.get(mPosition).sonicTimeSite = Bean_CursorInfo
                    .getInstance().getnSTSite();
            //保存T位置幅度
            mDetectionDefectDataList.get(mPosition).sonicAmplitudeSite = Bean_CursorInfo
                    .getInstance().getnSASite();
            //保存S位置数据
            if (mMultiWaveList != null) {
                // Mirrors the saved sites onto the plot series, so that switching rows redraws the
                // cursor where it was saved.
                mMultiWaveList.get(mPosition).nSTSite = mDetectionDefectDataList
                        .get(mPosition).sonicTimeSite;
                mMultiWaveList.get(mPosition).nSASite = mDetectionDefectDataList
                        .get(mPosition).sonicAmplitudeSite;
                mMultiWaveList.get(mPosition).fMeasurePointSite = mDetectionDefectDataList
                        .get(mPosition).fCeDianWZ;
            }
        }
    }


    /**
     * Builds an IntentFilter for three actions: socket wave data, find head and first head.
     */
    private void registerReceiver() {
        // 广播过滤器
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ceque.socket.wave.data");
        mFilter.addAction("ceque.find.head");
        mFilter.addAction("ceqiang.First.head");
    }

    // 加载遍历数据
    public void initData() {
        if (mCommandInfo == null) {
            mCommandInfo = new CommandInfo();
        }

        getDataFromFile();
        // 加载波形图、表格、点阵图数据
        initWaveData();
        // 加载analyze界面数据
        initAnalyzeData();
        if (mDetectionDefectDataList.size() > 0) {
            Bean_SocketDataOp.getInstance().setAMP(mDetectionDefectDataList.get(mPosition).amp);
        }
        // Buttons are enabled whenever at least one row exists.
        if (mDetectionDefectDataList.size() > 0 || mDetectionDefectDataList.size() > 1) {
            getView().updateBtEnable(true);
        } else {
            getView().updateBtEnable(false);
        }
        //初始化波形图
        dataListItemClickEvent(0);

        if (mPosition < mDetectionDefectDataList.size() && mDetectionDefectDataList.size() > 0) {
            getView().setSonicDataView(mDetectionDefectDataList.get(mPosition), mDetectionDefectDataList, mPosition, mIsCollect);
        } else {
            getView().setSonicDataView(null, mDetectionDefectDataList, mPosition, mIsCollect);
        }
    }

    //初始化波形数据，波形图、表格、点阵图
    private void initWaveData() {
        //波形图数据
        int nWSnum = mDetectionDefectDataList.size();
        int lastY = 0;
        for (int i = 0; i < nWSnum; i++) {
            //每个波形数据
            short[] sWsData = mDetectionDefectDataList.get(i).waveFormData;
            if (mDetectionDefectDataList.get(i).waveFormData != null) {
                // A row without a waveform keeps the base line of the last row that had one. lastY
                // is also carried across rows, because it is not reset per row.
                mBaseLine = mDetectionDefectDataList.get(i).baseLine;
            }
            //每个波形，多个点数据的实体
            mBeanSampleDataInfo = new Bean_SampleDataInfo();
            // 没有波形数据的记录不取点
            for (int j = 0; sWsData != null && j < sWsData.length; j++) {
                if (sWsData != null) {
                    if (sWsData[j] + lastY == 0) {
                        mBeanSampleDataInfo.addPoint(j, sWsData[j]);
                    } else {
                        mBeanSampleDataInfo.addPoint(j, mBaseLine - sWsData[j]);
                    }
                }
                lastY = sWsData[j];
            }
            //列表索引
            mBeanSampleDataInfo.listIndex = i;
            if (mDetectionDefectDataList.get(i) != null) {
                //t位置
                mBeanSampleDataInfo.nSTSite = mDetectionDefectDataList.get(i).sonicTimeSite;
                //测点位置
                mBeanSampleDataInfo.fMeasurePointSite = mDetectionDefectDataList.get(i).fCeDianWZ;
                //游标线
                Bean_CursorInfo.getInstance().setsonicTimeSite(
                        mDetectionDefectDataList.get(0).sonicTimeSite);
                Bean_CursorInfo.getInstance().setsonicAmplitudeSite(
                        mDetectionDefectDataList.get(0).sonicAmplitudeSite);
                Bean_CursorInfo.getInstance().setfCeDianWZ(
                        mDetectionDefectDataList.get(0).fCeDianWZ);
            }
            mMultiWaveList.add(mBeanSampleDataInfo);
        }
        // The view is told to initialise the data panel only when row 0 exists. The single wave
        // list then starts with row 0's series.
        boolean shouldInitDataStView = false;
        if (mDetectionDefectDataList.size() > 0 && mDetectionDefectDataList.get(0) != null) {
            shouldInitDataStView = true;
            //初始化采样数据
            if (mMultiWaveList != null && mMultiWaveList.size() > 0) {
                mSingleWaveList.add(mMultiWaveList.get(0));
            }
        }
        //初始化波形图
        getView().onWaveDataInitializedView(mDetectionDefectDataList, mBeanMatrixPointInfoList, mPosition, mIsCollect, shouldInitDataStView);
        getView().setZhuangPeiShiB(mDetectionDefectDataList, shouldInitDataStView);
        getView().onYingXiangTuView(mDetectionDefectDataList);
    }

    //初始化分析数据
    private void initAnalyzeData() {
        if (mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0) {
            //速度集合
            Float[] fSV = new Float[mDetectionDefectDataList.size()];
            for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
                fSV[i] = mDetectionDefectDataList.get(i).sonicSpeed;
            }
            //幅度集合
            Float[] fSA = new Float[mDetectionDefectDataList.size()];
            for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
                fSA[i] = mDetectionDefectDataList.get(i).sonicAmplitude;
            }
        }

        //初始化点阵数据
        initMatrixData();
        getView().onAnalyzeDataInitializedView(mMultiWaveList, mSingleWaveList);
    }

    //从文件中获取数据
    private void getDataFromFile() {
        if (mSingleWaveList != null) {
            mSingleWaveList.clear();
        }
        mDetectionDefectDataList = new LinkedList<Bean_CeQueData>();
        //从文件来源来，获取数据来源
        String strDir = application.getFileDir();
        if (strDir != null) {
            // Clears the parser's list first, so a failed parse leaves null and the empty list
            // created above is kept.
            Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(null);
            Bean_ProjectInfoOP.getInstance().Parse(strDir);
            Bean_CeQueInfoOP.getInstance().parse(strDir);
            Bean_CeQueDataOP.getInstance().parse(strDir);
            if (Bean_CeQueDataOP.getInstance().getDetectionDefectDataList() != null) {
                mDetectionDefectDataList = Bean_CeQueDataOP
                        .getInstance().getDetectionDefectDataList();
            }
        }
        application.isBackSave = false;
        mSingleWaveList = new LinkedList<Bean_SampleDataInfo>();
        mMultiWaveList = new LinkedList<Bean_SampleDataInfo>();
    }

    //初始化点阵图数据
    private void initMatrixData() {
        mMatrixRow = Bean_CeQueInfoOP.getInstance().getHangNumMax();
        mMatrixColumn = Bean_CeQueInfoOP.getInstance().getLieNumMax();
        int nPointNum = Bean_CeQueInfoOP.getInstance().getRecordNum();
        if (mBeanMatrixPointInfoList != null) {
            mBeanMatrixPointInfoList.clear();
            for (int i = 0; i < nPointNum; i++) {
                mBeanMatrixPointInfo = new Bean_MatrixPointInfo();
                mBeanMatrixPointInfoList.add(mBeanMatrixPointInfo);
            }
        }
        updateUnusualPoint(0);
        mPosition = 0;
        getView().updateMatrixView(mPosition, mBeanMatrixPointInfoList);
    }

    //设置analyze数据
    public void setAnalyzeData(ArrayList<Integer> fsvExceptList, ArrayList<Integer> fsaExceptList) {
        if (fsvExceptList != null) {
            getView().onAnalyzeDataNotNullView(Bean_CeQueInfoOP.getInstance().getfShengSuAvg(),
                    Bean_CeQueInfoOP.getInstance().getfShengSuStDev(),
                    Bean_CeQueInfoOP.getInstance().getfShengSuPD1(),
                    Bean_CeQueInfoOP.getInstance().getfBoFuAvg(),
                    Bean_CeQueInfoOP.getInstance().getfBoFuStDev(),
                    Bean_CeQueInfoOP.getInstance().getfBoFuPD1());
        } else {
            getView().onAnalyzeDataisNullView();
        }
    }


    //取有效点的波幅或声速值
    private LinkedList<Float> getExceptFloats(String unit) {
        LinkedList<Float> floats = new LinkedList<>();
        if ("sonicAmplitude".equals(unit)) {
            for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
                if (mDetectionDefectDataList.get(i).validPoint[0] == 1) {
                    floats.add(mDetectionDefectDataList.get(i).sonicAmplitude);
                }
            }
        } else if ("sonicSpeed".equals(unit)) {
            for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
                if (mDetectionDefectDataList.get(i).validPoint[0] == 1) {
                    floats.add(mDetectionDefectDataList.get(i).sonicSpeed);
                }
            }
        }
        return floats;
    }

    //获取有效点数
    public int getValidPoint() {
        int validPoint = 0;
        for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
            if (mDetectionDefectDataList.get(i).validPoint[0] == 1) {
                validPoint++;
            }
        }
        return validPoint;
    }

    //开始采集
    public void readyCollectEvent() {
        application.playWarmVoice();
        if (application.m_bFindHead) {
            return;
        }
        if (RemoteManager.mProxy != null) {
            try {
                RemoteManager.mProxy.getBatDianLiang(0);
                mCommandInfo = Bean_SocketDataOp.getInstance().InitCollectCommand(mCommandInfo);
                // The read length is looked up in DATA_LENTH by the wave length index. An
                // out-of-range index throws inside the try block and is caught there.
                int nReadAllLenth = Const_SampleParam.DATA_LENTH[Bean_SocketDataOp
                        .getInstance().getnWaveLenthIndex()];
                mCommandInfo.nTDSelect = Bean_SocketDataOp.getInstance().getnWorkPattern();
                mCommandInfo.nAllDataLength = nReadAllLenth;
                // Sends the voltage index plus one. stopCollectEvent sends 0xFF here instead.
                RemoteManager.mProxy.setGaoYaXuHao(Bean_CeQueInfoOP.getInstance().getTransmitVoltage() + 1);
                RemoteManager.mProxy.setJiShenMaiChong(0);
                // 标志先置好再下发命令：第一帧在服务线程上回调时要看到采集已开始
                application.isCollectStart = true;
                application.m_bReceiveData = true;
                mIsCollect = true;
                // On the first start after the one-time flag is set, collection begins in
                // head-search mode and the flag is consumed.
                if (Base_App.getInstance().m_bFristFindHead) {
                    Base_App.getInstance().m_bFindHead = true;
                    Base_App.getInstance().m_bFristFindHead = false;
                }
                RemoteManager.mProxy.sampleCtrl(true, mCommandInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getView().uiDialog(getView().getString(R.string.senior_setting_t0_amp_disconn_server));
        }
    }

    //存储采集数据
    public void saveCollectDataEvent(boolean isEmptyPoint, boolean isSavePoint) {
        if (application.m_bFindHead) {
            return;
        }
        Log.i("Tomo", "时间000：" + System.currentTimeMillis());
        Base_App.getInstance().playWarmVoice();
        // Capacity is rows times columns. For example, with 4 rows and 5 columns, the 21st save
        // stops collection instead. If either count is 0, the product is 0 and every save stops
        // collection.
        if (mDetectionDefectDataList.size() >= mMatrixRow * mMatrixColumn) {
            stopCollectEvent();
            getView().onCollectOverLimitView();
            return;
        }
        Log.i("Tomo", "时间111：" + System.currentTimeMillis());
        // The new row's index is the current size, and the selection moves to it.
        int listIndex = mDetectionDefectDataList.size();
        mPosition = listIndex;
        //测距
        Bean_CeQueData.getInstance().measureDistance = Bean_CeQueInfoOP.getInstance().getsCeJu()
                + Bean_CeQueInfoOP.getInstance().getsCeJuZL() * (listIndex);
        //列表索引
        mBeanSampleDataInfo.listIndex = listIndex;
        //t位置
        mBeanSampleDataInfo.nSTSite = Bean_CursorInfo.getInstance().getnSTSite();
        //序列号
        String strIndex = "";
        if (mDetectionDefectDataList != null && bean_CEQUEData != null) {
            // The sequence string is computed only when the column count is non-zero. Otherwise
            // the empty string is passed to getbComplByte with length 8.
            if (Bean_CeQueInfoOP.getInstance().getLieNumMax() != 0) {
                strIndex = Math_RuleManager.calculateIndex(listIndex);
            }
            bean_CEQUEData.sequenceNumber = Util_BytesTransUtil.getInstance().getbComplByte(strIndex, 8);

            //获取当前的T位置，S位置信息
            Bean_CeQueDataOP.getInstance().initDetectionDefectData(bean_CEQUEData, listIndex,
                    mCollectDataArray, mBaseLine, Math_ZhaoShouBo.getInstance(), isEmptyPoint);
            bean_CEQUEData.CalculPL(Const_SampleParam.m_strCyCycle_Int[
                    Bean_CeQueInfoOP.getInstance().getPeriod()]);
            mDetectionDefectDataList.add(bean_CEQUEData);
            Log.i("Tomo", "时间222：" + System.currentTimeMillis());
            // Replaces the pending object after storing it, so later frames do not overwrite the
            // stored row.
            bean_CEQUEData = new Bean_CeQueData();
            //非空点：将当前波形加入波形列表；空点：存入全零波形
            if (!isEmptyPoint) {
                // Stores the live frame's series, which is the one handlerReceiveData put first in
                // mSingleWaveList.
                if (mSingleWaveList.size() > 0) {
                    mMultiWaveList.add(mSingleWaveList.get(0));
                }
                //更新波形图
                getView().onCollectUpdateWaveFormView(mPosition, mMultiWaveList.size() - 1, mMultiWaveList);
                //在采集完成后再增加已记录的数量
                Bean_CeQueInfoOP.getInstance().setRecordNum(Short.valueOf(String.valueOf(listIndex + 1)));
            } else {
                mBeanSampleDataInfo = new Bean_SampleDataInfo();
                for (int j = 0; j < 1024; j++) {
                    mBeanSampleDataInfo.addPoint(j, 0.0f);
                }
                if (mSingleWaveList != null) {
                    mSingleWaveList.clear();
                    mSingleWaveList.add(mBeanSampleDataInfo);
                    mMultiWaveList.add(mBeanSampleDataInfo);
                    if (getView() != null) {
                        getView().onReceiveCollectDataView(bean_CEQUEData, mDetectionDefectDataList, mPosition, mIsCollect, mSingleWaveList);
                    }
                }
                //更新波形图
                getView().onCollectUpdateWaveFormView(mPosition, mMultiWaveList.size() - 1, mMultiWaveList);
                //在采集完成后再增加已记录的数量
                Bean_CeQueInfoOP.getInstance().setRecordNum(Short.valueOf(String.valueOf(listIndex + 1)));
            }
        }

        Log.i("Tomo", "时间333：" + System.currentTimeMillis());
        // One matrix cell is added per saved row, keeping the cell list aligned with the rows
        // before outliers are recomputed.
        mBeanMatrixPointInfo = new Bean_MatrixPointInfo();
        mBeanMatrixPointInfoList.add(mBeanMatrixPointInfo);
        //采集完成刷新数据
        updateUnusualPoint(mDetectionDefectDataList.size() - 1);
        Log.i("Tomo", "时间444：" + System.currentTimeMillis());
        if (isSavePoint == true) {
            saveDataToFile();
        }
    }

    //停止采集
    public void stopCollectEvent() {
        //采集数据处理
        handlerReceiveData(true);
        //发送停止采集命令
        if (RemoteManager.mProxy != null) {
            if (mCommandInfo != null) {
                mCommandInfo = Bean_SocketDataOp.getInstance().InitCollectCommand(mCommandInfo);
            }
            try {
                RemoteManager.mProxy.setGaoYaXuHao(0xFF);
                RemoteManager.mProxy.setJiShenMaiChong(0);
                RemoteManager.mProxy.sampleCtrl(false, mCommandInfo);
                application.isCollectStart = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        application.playWarmVoice();
        application.g_bCaiJiThread = false;
        application.m_bFindHead = false;
        mIsCollect = false;
        // Sets the sleep time of the Util_ThreadSleep singleton to 100 once collection is stopped.
        Util_ThreadSleep.getInstance().setSleepTime(100);
        if (mDetectionDefectDataList != null) {
            getView().onStopCollectView(mDetectionDefectDataList.size() > 0 ? true : false, mIsCollect);
            saveDataToFile();
        }
    }

    //判断是否具有数据
    public boolean isHaveData() {
        // True only for a non-null, non-empty row list.
        return mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0 ? true
                : false;
    }

    //刷新剔除点并且更新界面所有视图
    public void updateUnusualPoint(int lastPosition) {
        // lastPosition is passed only to the matrix view as the index to refresh. ExceptionValue
        // is called with mode 1 for amplitudes and mode 0 for speeds, and each call returns a list
        // of row indices. Flags and the matrix view update only when both results are non-null,
        // but the analysis panel is updated in every case.
        if (mDetectionDefectDataList == null)
            return;
        // The speed and amplitude lists are rebuilt from the rows on every call, so edited,
        // replaced, deleted or reloaded rows are always judged by their current values.
        fSVList.clear();
        fSAList.clear();
        for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
            fSVList.add(mDetectionDefectDataList.get(i).sonicSpeed);
        }
        for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
            fSAList.add(mDetectionDefectDataList.get(i).sonicAmplitude);
        }
        ArrayList<Integer> fsaExceptList = Math_RuleManager.getInstance().ExceptionValue(fSAList, 1);
        ArrayList<Integer> fsvExceptList = Math_RuleManager.getInstance().ExceptionValue(fSVList, 0);
        if (fsvExceptList != null && fsaExceptList != null) {
            //剔除点状态更新
            updataPointStatus(fsaExceptList, fsvExceptList);
            getView().onCollectUpdateMatrixView(mBeanMatrixPointInfoList, lastPosition, mMultiWaveList, mDetectionDefectDataList);
        }
        setAnalyzeData(fsvExceptList, fsaExceptList);
    }

    //刷新剔除点状态
    private void updataPointStatus(ArrayList<Integer> fsaExceptList, ArrayList<Integer> fsvExceptList) {
        // Clears both flags on every cell, then sets a flag only when the cell index is listed and
        // that row's validPoint[0] is 1. For example, a speed list of [2] with row 2 valid marks
        // cell 2 only. The cell list must not be longer than the row list, because row i is read
        // for each cell.
        for (int i = 0; i < mBeanMatrixPointInfoList.size(); i++) {
            if (mBeanMatrixPointInfoList.size() > 0) {
                mBeanMatrixPointInfoList.get(i).m_FsvException = false;
                mBeanMatrixPointInfoList.get(i).m_FsaException = false;
                for (int nfsv : fsvExceptList) {
                    if (i == nfsv && mDetectionDefectDataList.get(i).validPoint[0] == 1) {
                        mBeanMatrixPointInfoList.get(i).m_FsvException = true;
                    }
                }
                for (int nfsa : fsaExceptList) {
                    if (i == nfsa && mDetectionDefectDataList.get(i).validPoint[0] == 1) {
                        mBeanMatrixPointInfoList.get(i).m_FsaException = true;
                    }
                }
            }
        }
    }


    //覆盖采集事件
    public void collectCoverEvent() {
        if (application.m_bFindHead) {
            return;
        }
        application.playWarmVoice();
        if (mSingleWaveList.size() > 0 && mMultiWaveList.size() > 0) {
            boolean waveHasData = true;
            // The plot series is removed and re-inserted at the same index, so the positions of
            // the other rows are kept.
            mMultiWaveList.remove(mPosition);
            //波形图列表索引
            mSingleWaveList.get(0).listIndex = mPosition;
            //波形图T位置
            mSingleWaveList.get(0).nSTSite = Bean_CursorInfo
                    .getInstance().getnSTSite();
            //波形图测点位置
            mSingleWaveList.get(0).fMeasurePointSite = 0.0f;
            mMultiWaveList.add(mPosition, mSingleWaveList.get(0));
            boolean stListHasData = true;
            if (Bean_CeQueInfoOP.getInstance().getLieNumMax() != 0) {
                String strIndex = Math_RuleManager
                        .calculateIndex(mPosition);
                //将当前波形图数据存储到表格数据（st）中
                Bean_CeQueDataOP.getInstance().initDetectionDefectData(bean_CEQUEData,
                        mPosition,
                        mCollectDataArray,
                        mBaseLine, Math_ZhaoShouBo.getInstance(), false);
                bean_CEQUEData.sequenceNumber = Util_BytesTransUtil.getInstance().getbComplByte(strIndex, 8);
                bean_CEQUEData.CalculPL(Const_SampleParam.m_strCyCycle_Int[Bean_CeQueInfoOP
                        .getInstance().getPeriod()]);
                //移除并重新加载存储模型
                mDetectionDefectDataList.remove(mPosition);
                fSVList.remove(mPosition);
                fSAList.remove(mPosition);
                mDetectionDefectDataList.add(mPosition, bean_CEQUEData);
                fSVList.add(mPosition, bean_CEQUEData.sonicSpeed);
                fSAList.add(mPosition, bean_CEQUEData.sonicAmplitude);
                bean_CEQUEData = new Bean_CeQueData();
                mBeanMatrixPointInfoList.remove(mPosition);
                mBeanMatrixPointInfo = new Bean_MatrixPointInfo();
                mBeanMatrixPointInfoList.add(mPosition, mBeanMatrixPointInfo);
                // Refreshes the matrix view at the next index when one exists. For example, with 5
                // cells and mPosition 2 it refreshes 3, and at mPosition 4 it refreshes 4.
                if (mBeanMatrixPointInfoList.size() > mPosition + 1) {
                    updateUnusualPoint(mPosition + 1);
                } else {
                    updateUnusualPoint(mPosition);
                }
            }
            if (mBeanMatrixPointInfoList.size() > mPosition + 1) {
                getView().onCollectCoverView(waveHasData, stListHasData, mPosition + 1, mMultiWaveList);
                mPosition = mPosition + 1;
            } else {
                getView().onCollectCoverView(waveHasData, stListHasData, mPosition, mMultiWaveList);
            }
            Toast.makeText(getView(), getView().getString(R.string.alert_cover_success), Toast.LENGTH_SHORT).show();
            saveDataToFile();
        }
    }


    //跳转参数设置界面
    public void setParamEvent() {
        Intent intent = new Intent(getView(), Act_Sample_ParaSetting.class);
        if (mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0) {
            intent.putExtra("hasData", true);
        }
        getView().startActivityForResult(intent, Const_Comm_ActResultCode.OPEN_SETTING_ACTIVITY);
    }

    //验证数据状态
    public boolean validateDataState() {
        // False for both a null list and an empty list.
        if (mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0) {
            return true;
        } else if (mDetectionDefectDataList != null && mDetectionDefectDataList.size() <= 0) {
            return false;
        }
        return false;
    }

    // 编辑时获取测距
    public int bianJiGetGap() {
        // Returns -1 when the list is null or mPosition is out of range.
        int gapTemp = -1;
        if (mDetectionDefectDataList != null && mPosition < mDetectionDefectDataList.size() && mPosition >= 0) {
            gapTemp = mDetectionDefectDataList.get(mPosition).measureDistance;
        }
        return gapTemp;
    }

    //点击搜索按钮
    public void searchEvent() {
        // Posts message 2. That case calls searchHeadWave only while collection is running.
        Base_App.getInstance().m_bFindHead = true;
        mCJHandler.sendEmptyMessage(2);
    }


    //应用退出事件，直接关闭APP
    public void quitEvent() {
        // System.exit ends the process after the screen is finished, so nothing after this line
        // runs.
        application.openApp();
        getView().finish();
        System.exit(0);
    }

    //测距点的数值设置弹出框监听事件
    public void measureDistanceEvent() {
        if (validateDataState()) {
            // Pre-fills the dialog with the selected row's distance. This assumes mPosition is in
            // range whenever rows exist.
            getView().showMeasureDistanceDialog(mDetectionDefectDataList.get(mPosition).measureDistance);
        } else {
            getView().onMeasureDistanceNotDataView();
        }
    }

    //测距点的数值设置弹出框监听
    public void measureDistance(int nCeJu, int position) {
        if (position != -1) {
            mPosition = position;
        }
        Bean_CeQueData dataStBean = mDetectionDefectDataList.get(mPosition);
        //更新测距
        dataStBean.measureDistance = nCeJu;
        //更新声速
        if (dataStBean.sonicTime == 0.0f) {
            dataStBean.sonicSpeed = 0.0f;
        } else {
            dataStBean.sonicSpeed = (dataStBean.measureDistance * 1.00f) / dataStBean.sonicTime;
        }
        //更新当前数据
        Bean_CeQueData.getInstance().sonicSpeed = dataStBean.sonicSpeed;
        //设置探伤界面
        getView().onMeasureDistanceHasDataView(dataStBean, mDetectionDefectDataList, mPosition, mIsCollect);
        //界面更新
        updateUnusualPoint(mPosition);
        //更新文件
        saveDataToFile();
    }

    //点击数据列表条目事件
    public void dataListItemClickEvent(int position) {
        // Does nothing during a head search, for a null list, or for an out-of-range position.
        if (application.m_bFindHead) {
            return;
        }
        //存在更改
        boolean isUpdateWaveFormView = false;
        if (mDetectionDefectDataList == null) {
            return;
        }
        if (position < mDetectionDefectDataList.size() && position >= 0) {
            mPosition = position;
            // While collecting, the live frame stays in the wave panel and the data panel is not
            // changed. Only mPosition moves.
            if (mPosition < mMultiWaveList.size() && mIsCollect == false) {
                mSingleWaveList.clear();
                mSingleWaveList.add(mMultiWaveList.get(mPosition));
                isUpdateWaveFormView = true;
            }
            //更新波形的参数面板
            if (mDetectionDefectDataList.size() > 0 && mIsCollect == false) {
                setSelData();
                getView().setSonicDataView(mDetectionDefectDataList.get(mPosition), mDetectionDefectDataList, mPosition, mIsCollect);
            }
            getView().onDataStListItemClickView(isUpdateWaveFormView, mPosition, mSingleWaveList);
        }
    }

    /**
     * Loads every field of the selected row into the shared current record, the cursor, the
     * threshold of Math_ZhaoShouBo and the amplitude setting. The validPoint and waveFormData
     * arrays are assigned by reference, so the shared record and the row then share those arrays.
     */
    private void setSelData() {
        Bean_SocketDataOp.getInstance().setAMP(mDetectionDefectDataList.get(mPosition).amp);
        Bean_CursorInfo.getInstance().setsonicTimeSite(
                mDetectionDefectDataList.get(mPosition).sonicTimeSite);
        Bean_CursorInfo.getInstance().setsonicAmplitudeSite(
                mDetectionDefectDataList.get(mPosition).sonicAmplitudeSite);
        Bean_CursorInfo.getInstance().setfCeDianWZ(
                mDetectionDefectDataList.get(mPosition).fCeDianWZ);
        Bean_CeQueData.getInstance().sequenceNumber = mDetectionDefectDataList
                .get(mPosition).sequenceNumber;
        Bean_CeQueData.getInstance().bExcptFlag = mDetectionDefectDataList
                .get(mPosition).bExcptFlag;
        Bean_CeQueData.getInstance().validPoint = mDetectionDefectDataList
                .get(mPosition).validPoint;
        Bean_CeQueData.getInstance().baseLine = mDetectionDefectDataList
                .get(mPosition).baseLine;
        Bean_CeQueData.getInstance().amp = mDetectionDefectDataList
                .get(mPosition).amp;

        Bean_CeQueData.getInstance().sonicTimeSite = mDetectionDefectDataList
                .get(mPosition).sonicTimeSite;

        Bean_CeQueData.getInstance().sonicAmplitudeSite = mDetectionDefectDataList
                .get(mPosition).sonicAmplitudeSite;
        Bean_CeQueData.getInstance().measureDistance = mDetectionDefectDataList
                .get(mPosition).measureDistance;
        Bean_CeQueData.getInstance().fCeDianWZ = mDetectionDefectDataList
                .get(mPosition).fCeDianWZ;
        Bean_CeQueData.getInstance().adDelay = mDetectionDefectDataList
                .get(mPosition).adDelay;
        Bean_CeQueData.getInstance().sonicTime = mDetectionDefectDataList
                .get(mPosition).sonicTime;
        Bean_CeQueData.getInstance().sonicSpeed = mDetectionDefectDataList
                .get(mPosition).sonicSpeed;
        Bean_CeQueData.getInstance().sonicAmplitude = mDetectionDefectDataList
                .get(mPosition).sonicAmplitude;
        Bean_CeQueData.getInstance().fPinLv = mDetectionDefectDataList
                .get(mPosition).fPinLv;
        Bean_CeQueData.getInstance().sYuZhi = mDetectionDefectDataList
                .get(mPosition).sYuZhi;
        Bean_CeQueData.getInstance().waveFormData = mDetectionDefectDataList
                .get(mPosition).waveFormData;
        Math_ZhaoShouBo.getInstance().nYuZhi = mDetectionDefectDataList
                .get(mPosition).sYuZhi;
        Bean_SocketDataOp.getInstance().setAMP(
                mDetectionDefectDataList.get(mPosition).amp);
    }

    //删除数据
    public void deleteEvent(int position) {
        Log.e("Mira", "索引" + position);
        application.playWarmVoice();
        if (mMultiWaveList != null && mMultiWaveList.size() > 0 && mDetectionDefectDataList != null && mDetectionDefectDataList.size() > 0) {
            mMultiWaveList.remove(position);
            mDetectionDefectDataList.remove(position);
            fSVList.remove(position);
            fSAList.remove(position);
            String strIndex = "";
            for (int i = 0; i < mDetectionDefectDataList.size(); i++) {
                // When the column count is 0, strIndex keeps its previous value, which is the
                // empty string initialised above.
                if (Bean_CeQueInfoOP.getInstance().getLieNumMax() != 0) {
                    strIndex = Math_RuleManager.calculateIndex(i);
                }
                mDetectionDefectDataList.get(i).sequenceNumber = Util_BytesTransUtil.getInstance().getbComplByte(strIndex, 8);
            }
            Bean_CeQueInfoOP.getInstance().setRecordNum(Short.valueOf(String.valueOf(position)));
            //点阵界面修改
            mBeanMatrixPointInfoList.remove(position);
            updateUnusualPoint(position);
            Bean_CeQueInfoOP.getInstance().setRecordNum(Short.valueOf(String.valueOf(mDetectionDefectDataList.size())));
            //波形图更新
            if (mSingleWaveList != null && mMultiWaveList != null) {
                if (mMultiWaveList.size() > 0) {
                    mSingleWaveList.clear();
                    // Shows the series now at the deleted index. If the last row was deleted, the
                    // new last series is shown instead. For example, deleting index 4 of 5 rows
                    // leaves 4 rows and shows index 3.
                    if (mMultiWaveList.size() > position) {
                        mSingleWaveList.add(mMultiWaveList.get(position));
                    }
                    if (mMultiWaveList.size() == position) {
                        mSingleWaveList.add(mMultiWaveList.get(mMultiWaveList.size() - 1));
                    }
                } else {
                    mSingleWaveList.clear();
                }
                // The view gets position minus one only when the deleted row was the last one and
                // not index 0. Every other case passes position unchanged.
                if (position == 0 || position == mDetectionDefectDataList.size()) {
                    if (position != 0 && position == mDetectionDefectDataList.size()) {
                        getView().onDeleteDataSuccessView(mIsCollect, mMultiWaveList, position - 1, position - 1, position - 1, mBeanMatrixPointInfoList, mSingleWaveList, mDetectionDefectDataList);
                    } else {
                        getView().onDeleteDataSuccessView(mIsCollect, mMultiWaveList, position, position, position, mBeanMatrixPointInfoList, mSingleWaveList, mDetectionDefectDataList);
                    }
                } else {
                    getView().onDeleteDataSuccessView(mIsCollect, mMultiWaveList, position, position, position, mBeanMatrixPointInfoList, mSingleWaveList, mDetectionDefectDataList);
                }
            }
            // With no rows left, the component file is deleted, and the project folder is deleted
            // too when the database lists the project with count 0. The early return skips the
            // final save, so no empty file is written.
            if (mDetectionDefectDataList.size() == 0) {
                String strGjDir = File_Path.getFileSavePath(getView()) + File.separator + Bean_ProjectInfoOP.getInstance().getValidProjectName() + File.separator + Bean_CeQueInfoOP
                        .getInstance().getValidComponentNo() + File_Path.FILE_SAVE_TYPE;
                String strGjDirs = File_Path.getFileSavePath(getView()) + File.separator + Bean_ProjectInfoOP.getInstance().getValidProjectName();
                Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(new File(strGjDir));

                if (m_ListProject == null) {
                    m_ListProject = new ArrayList<Bean_ProjFileInfo>();
                }
                Base_App.m_db.queryProJList(getView(), m_ListProject, 2);
                for (Bean_ProjFileInfo proj : m_ListProject) {
                    if (proj.mFileProjectName.equals(Bean_ProjectInfoOP.getInstance().getValidProjectName()) && proj.mFileProjectNum == 0) {
                        Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(new File(strGjDirs));
                    }
                }

                getView().onDeleteDataFailedView("notData");
                return;
            }
            Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(mDetectionDefectDataList);
            mPosition = position;
            //游标线更新
            if (mPosition >= 0 && mMultiWaveList.size() > 0) {
                Log.e("Mira", "索引" + position + "长度" + mMultiWaveList.size());
                // Selects the row now at the deleted index. Index 0 is included even when it is
                // the only remaining row.
                if (mMultiWaveList.size() > position || position == 0) {
                    Bean_CursorInfo.getInstance().setsonicTimeSite(mDetectionDefectDataList.get(mPosition).sonicTimeSite);
                    Bean_CursorInfo.getInstance().setsonicAmplitudeSite(mDetectionDefectDataList.get(mPosition).sonicAmplitudeSite);
                    Bean_CursorInfo.getInstance().setfCeDianWZ(mDetectionDefectDataList.get(mPosition).fCeDianWZ);
                    getView().setSonicDataView(mDetectionDefectDataList.get(mPosition), mDetectionDefectDataList, mPosition, mIsCollect);
                }
                // The deleted row was the last one, so the cursor and the panel take the new last
                // row.
                if (mMultiWaveList.size() == position) {
                    Bean_CursorInfo.getInstance().setsonicTimeSite(mDetectionDefectDataList.get(mPosition - 1).sonicTimeSite);
                    Bean_CursorInfo.getInstance().setsonicAmplitudeSite(mDetectionDefectDataList.get(mPosition - 1).sonicAmplitudeSite);
                    Bean_CursorInfo.getInstance().setfCeDianWZ(mDetectionDefectDataList.get(mPosition - 1).fCeDianWZ);
                    getView().setSonicDataView(mDetectionDefectDataList.get(mPosition - 1), mDetectionDefectDataList, mPosition - 1, mIsCollect);
                    // 删的是最后一行：当前位置移到新的最后一行
                    mPosition = position - 1;
                }
            } else {
                getView().setSonicDataView(null, null, 0, false);
            }
        } else {
            getView().onDeleteDataFailedView("notData");
        }
        //文件更新
        saveDataToFile();
    }





    /**
     * Runs for handler message 0. A frame is processed only while collecting and while bfT0Flag is
     * false, and the view's button is enabled only in that case.
     */
    public void socketWaveUpdate() {
        boolean enableButton = false;
        if (!application.bfT0Flag) {
            if (mIsCollect) {
                //采集并且处理数据
                handlerReceiveData(false);
                enableButton = true;
            }
        }
        if (getView() != null) {
            getView().onSocketWaveUpdate(enableButton);
        }
    }


    //采集处理数据
    public void handlerReceiveData(boolean isSetLastData) {
        if (!isSetLastData) {
            if (getView() != null) {
                getView().onStartCollectView(mIsCollect);
            }
        }
        mCollectDataArray = Bean_CeQueData.getInstance().waveFormData;
        if (mCollectDataArray != null) {
            mBaseLine = Bean_CeQueData.getInstance().baseLine;
            //获取存储模型
            if (mPosition < 0) {
                bean_CEQUEData = Bean_CeQueDataOP.getInstance().initDetectionDefectData(bean_CEQUEData,
                        0, mCollectDataArray,
                        mBaseLine, Math_ZhaoShouBo.getInstance(), false);
            } else {
                bean_CEQUEData = Bean_CeQueDataOP.getInstance().initDetectionDefectData(bean_CEQUEData,
                        mPosition, mCollectDataArray,
                        mBaseLine, Math_ZhaoShouBo.getInstance(), false);
            }
            //更新波形图
            mBeanSampleDataInfo = new Bean_SampleDataInfo();
            for (int j = 0; j < mCollectDataArray.length; j++) {
                if (mCollectDataArray != null) {
                    mBeanSampleDataInfo.addPoint(j, mBaseLine - mCollectDataArray[j]);
                }
            }
            // The single wave list holds only the newest frame, so each call replaces the previous
            // one.
            if (mSingleWaveList != null) {
                mSingleWaveList.clear();
                mSingleWaveList.add(mBeanSampleDataInfo);
                if (getView() != null) {
                    getView().onReceiveCollectDataView(bean_CEQUEData, mDetectionDefectDataList, mPosition, mIsCollect, mSingleWaveList);
                }
            }
        }
    }


    //设置参数以后数据更新
    public void settingDataUpdate() {
        mPosition = 0;
        //初始化波形数据，波形图、表格、点阵图
        if (mPosition < mDetectionDefectDataList.size()) {
            getView().setSonicDataView(mDetectionDefectDataList.get(mPosition), mDetectionDefectDataList, mPosition, mIsCollect);
            getView().onSettingUpdateView(mPosition);
        }
        initAnalyzeData();
    }

    //清除所有数据
    public void clearData() {
        boolean clearSingleWaveView = false;
        boolean clearWaveListView = false;
        boolean clearMatrixView = false;
        if (mDetectionDefectDataList != null) {
            mDetectionDefectDataList.clear();
            Bean_CeQueInfoOP.getInstance().setRecordNum((short) mDetectionDefectDataList.size());
        }
        if (mSingleWaveList != null) {
            mSingleWaveList.clear();
            clearSingleWaveView = true;
        }
        if (mMultiWaveList != null) {
            mMultiWaveList.clear();
            clearWaveListView = true;
        }
        if (mBeanMatrixPointInfoList != null && getView().matrixGraphView != null) {
            mBeanMatrixPointInfoList.clear();
            clearMatrixView = true;
        }
        getView().onClearDataView(clearSingleWaveView, mSingleWaveList, clearWaveListView, mMultiWaveList,
                clearMatrixView, mBeanMatrixPointInfoList);
        setAnalyzeData(null, null);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        clearData();
        Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(null);
        application.setFileDir(null);
        if (mCJHandler != null) {
            mCJHandler.removeMessages(2);
            mCJHandler.removeMessages(3);
            mCJHandler.removeMessages(0);
            mCJHandler.removeMessages(1);
            mCJHandler.removeMessages(4);
            mCJHandler = null;
        }
    }


    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * created this presenter. The codes are: 0 processes a frame, 1 stops, 2 starts the head
     * search, 3 reports progress in arg1, and 4 re-sends the transmit voltage.
     */
    public Handler mCJHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //波形更新
                    socketWaveUpdate();
                    break;
                case 1: //停止采集
                    stopCollectEvent();
                    break;
                case 2: //搜索
                    if (mIsCollect && application.m_bFindHead) {
                        getView().searchHeadWave();
                    }
                    break;
                case 3: //进度
                    getView().findHeadWaveProgress(msg.arg1);
                    break;
                case 4: //设置发射电压
                    if (RemoteManager.mProxy != null) {
                        try {
                            // Sends the same voltage index plus one that readyCollectEvent sends,
                            // and exceptions are only printed.
                            RemoteManager.mProxy.setGaoYaXuHao(Bean_CeQueInfoOP.getInstance().getTransmitVoltage() + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
