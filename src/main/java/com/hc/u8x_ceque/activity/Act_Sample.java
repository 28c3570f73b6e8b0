/*
 * Drives the sample-collection screen: it shows live and stored sonic readings as a single
 * waveform, a list of measured points, a matrix grid, a bar-list graph and an image graph, and
 * routes user input to a Pre_Sample presenter. Button clicks arrive through onViewClicked and
 * mostly become presenter events; the presenter answers through the public on...View methods,
 * which redraw the graphs, move the selection and enable or disable buttons. clickDataListIndex,
 * lastClick and nAddDateTimes carry state between clicks, deciding which row delete and distance
 * edits apply to and how saves are throttled. The edit, adjust and display-mode popups, a
 * find-first-wave overlay and several dialogs are created lazily and reused.
 */
package com.hc.u8x_ceque.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_Sample_SampleDataList;
import com.hc.u8x_ceque.base.Base_Activity;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_MatrixPointInfo;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Cons_EditTextType;
import com.hc.u8x_ceque.constant.Const_Comm_ActResultCode;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.db.Db_Manager;
import com.hc.u8x_ceque.dialog.Dlg_CommKeyboard;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;
import com.hc.u8x_ceque.dialog.Dlg_Sample_SetCeJu;
import com.hc.u8x_ceque.dialog.Dlg_Sample_SetDelay;
import com.hc.u8x_ceque.listener.Lsn_OnKeyOkClick;
import com.hc.u8x_ceque.listener.Lsn_OnSonicAndZFChanged;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.presenter.Pre_Sample;
import com.hc.u8x_ceque.thread.Thrd_FindHead;
import com.hc.u8x_ceque.utils.ButtonUtils;
import com.hc.u8x_ceque.utils.Lns_Screen;
import com.hc.u8x_ceque.utils.MusicUtils;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_AutoDimens;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_ThreadSleep;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_Sample_BoLieTu;
import com.hc.u8x_ceque.zview.ZView_Sample_MatrixGraph;
import com.hc.u8x_ceque.zview.ZView_Sample_SingleWaveForm;
import com.hc.u8x_ceque.zview.ZView_Sample_YingXiangTu;

import hc.service.RemoteManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

/**
 * The activity registers itself, in the code below, as listener of the waveform, matrix grid, list
 * adapter, bar-list view, screen-state watcher and keypad dialog, so update, showBianJi, the
 * item-click, screen and onKeyOk methods are entered from those objects.
 */
public class Act_Sample
        extends
        Base_Activity<Act_Sample, Pre_Sample>
        implements
        Lsn_OnSonicAndZFChanged,
        Adt_Sample_SampleDataList.OnRecyclerViewItemClickListener,
        Lns_Screen.ScreenStateListener,
        ZView_Sample_BoLieTu.OnBoLieTuItemClickListener,
        Lsn_OnKeyOkClick {
    /**
     * Spacer next to btnXianshi; setZhuangPeiShi shows or hides the two together.
     */
    @BindView(R.id.btnXianshi_gap)
    View btnXianshi_gap;
    @BindView(R.id.btn_adjust)
    Button btnAdjust;
    @BindView(R.id.ll_adjust)
    LinearLayout llAdjust;
    @BindView(R.id.btn_bianji)
    Button btnBianji;
    @BindView(R.id.ll_bianji)
    LinearLayout llBianji;
    /**
     * Buttons inside the display-mode popup, looked up again on each initXianShi call and
     * recoloured by changeXianshi; null until the popup is first opened.
     */
    TextView btnBoLie;
    TextView btnYingXiang;
    TextView btnQueXian;

    private static final String TAG = "Act_Sample_dev";

    private static final int SCALE_BUTTON_NUM = 2;
    private static final int MOVE_BUTTON_NUM = 3;

    @BindView(R.id.clasGraphView)
    ZView_Sample_SingleWaveForm clasGraphView;    //单波波形
    @BindView(R.id.rv_ceQData)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_paraSet)
    RadioButton btnParaSet;
    @BindView(R.id.btn_sample)
    RadioButton btnSample;
    @BindView(R.id.btn_saveLastDot)
    RadioButton btnSaveLastDot;
    @BindView(R.id.btn_delete)
    RadioButton btnDelete;
    @BindView(R.id.btn_Openfile)
    RadioButton btnOpenFile;
    @BindView(R.id.btn_quit)
    RadioButton btnQuit;
    @BindView(R.id.mView)
    ConstraintLayout mView;

    @BindView(R.id.rg_tc)
    RadioGroup rgTc;
    @BindView(R.id.btn_cover)
    RadioButton btnCover;
    @BindView(R.id.btn_stopSample)
    RadioButton btnStopSample;
    @BindView(R.id.btn_saveDot)
    RadioButton btnSaveDot;
    @BindView(R.id.btn_saveNullDot)
    RadioButton btnSaveNullDot;
    @BindView(R.id.btn_search)
    RadioButton btnSearch;

    @BindView(R.id.rg_cj)
    RadioGroup rgCj;

    @BindView(R.id.tv_gouJNO)
    TextView tvGouJNO;
    @BindView(R.id.tv_fST)
    TextView tvFST;
    @BindView(R.id.tv_fSA)
    TextView tvFSA;
    @BindView(R.id.tv_bosu)
    TextView tvBosu;
    @BindView(R.id.tv_t0)
    TextView m_tv_t0;
    @BindView(R.id.tv_ts)
    TextView m_tv_ts;
    @BindView(R.id.ll_t0)
    LinearLayout m_ll_t0;
    @BindView(R.id.tv_Vm)
    TextView tvVm;
    @BindView(R.id.tv_Vc)
    TextView tvVc;
    @BindView(R.id.tv_Vs)
    TextView tvVs;
    @BindView(R.id.tv_Am)
    TextView tvAm;
    @BindView(R.id.tv_Ac)
    TextView tvAc;
    @BindView(R.id.tv_As)
    TextView tvAs;
    @BindView(R.id.toolbar)
    ZView_Act_Comm_Title toolbar;
    @BindView(R.id.bolietuView)
    public ZView_Sample_BoLieTu viewSampleBoLieTu;
    @BindView(R.id.portraitView)
    public ZView_Sample_YingXiangTu portraitView;
    @BindView(R.id.matrixGraphView)
    public ZView_Sample_MatrixGraph matrixGraphView;

    /**
     * Which graphs are visible: bar list, image and matrix grid. They start with only the matrix
     * grid selected and only changeXianshi writes them, so reopening the popup highlights the last
     * choice.
     */
    private boolean isBolie = false;
    private boolean isYingxiang = false;
    private boolean isQuexian = true;

    @BindView(R.id.btnXianshi)
    RadioButton btnXianshi;

    /* 存放文件管理的操作结果 */
    private String mResultOfFileActivity = "SettingChanged";
    /* 当前打开的工程selectProjIn */
    private int mProjectIndex = 0;
    /* 当前打开的构件selectGjIn */
    private int mComponentIndex = 0;

    private LinearLayoutManager mRecyclerViewManager;
    /**
     * Created by onWaveDataInitializedView; the methods that use it either check for null or, like
     * onAnalyzeDataInitializedView and updateMatrixView, need that call to have happened first.
     */
    private Adt_Sample_SampleDataList mSonicDataAdapter;
    private ProgressDialog m_waitProgress;

    /**
     * Kept so searchHeadWave can refuse to start a second search while the previous thread is
     * still alive.
     */
    private Thrd_FindHead m_FindHeadThread;


    /**
     * Percentage label inside the search overlay, written by findHeadWaveProgress.
     */
    private TextView mFindHeadTextView;

    private Lns_Screen mLns_Screen;
    /**
     * The find-first-wave overlay. Both are set while the overlay is attached; each removal path
     * nulls both, so the next searchHeadWave inflates and adds a fresh view.
     */
    private WindowManager mWindowManager;
    private View mWindowView;

    private Button m_bt_fanxiang;

    /**
     * Formats by quantity: dfo one decimal for times, dfz two for amplitudes, dfn three or dfns
     * five for speeds depending on Base_App.isVSanwei. E.g. 4.123456 prints as 4.123 with dfn and
     * 4.12346 with dfns.
     */
    private DecimalFormat dfo = new DecimalFormat("0.0");
    public DecimalFormat dfz = new DecimalFormat("0.00");
    public DecimalFormat dfn = new DecimalFormat("0.000");
    public DecimalFormat dfns = new DecimalFormat("0.00000");

    //软键盘对话框
    private Dlg_CommKeyboard mKeyboardDialog = null;

    /**
     * Index of the selected row of the data list. btn_delete deletes this row and onKeyOk edits
     * its distance; it is updated when a row is selected or saved and after a deletion.
     */
    private int clickDataListIndex = 0;

    /**
     * Single reusable alert; uiDialog() will not open another while this one is showing.
     */
    private Dlg_Comm_MsgAlert10 uiDialog = null;

    private PopupWindow m_BiaoJiWindow;
    private PopupWindow m_TiaoZhengWindow;

    /**
     * Scratch lists of amplitude percentages, cleared and refilled on each rebuild of the bar-list
     * and image graphs respectively.
     */
    private ArrayList<Short> bolietuList = new ArrayList<>();
    private ArrayList<Short> yingxiangList = new ArrayList<>();

    /**
     * Time in milliseconds of the last accepted save click, used to drop save clicks that follow
     * within 100 or 200 ms.
     */
    long nAddDateTimes = 0;
    /**
     * Id of the last of btn_sample, btn_stopSample, btn_saveDot or btn_saveLastDot pressed, 0
     * before any. When stop came last, btn_saveLastDot saves with its second flag set and stays
     * disabled when an earlier row is tapped.
     */
    private int lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // initView uses the bound view fields and mPresenter, so it runs only after super.onCreate
       // has returned.
       initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_sample2;
    }

    @Override
    protected Pre_Sample createPresenter() {
        return new Pre_Sample();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending file or settings result reaches the presenter once and is then cleared, so a
        // later resume without a new result passes an empty string; the first resume passes the
        // initial "SettingChanged".
        mPresenter.onResume(mResultOfFileActivity);
        mResultOfFileActivity = "";

    }

    /**
     * 初始化数据库
     */
    private void initDB() {
        // Loads the stored system parameters through the database manager singleton.
        Db_Manager db = Db_Manager.getInstence(this);
        db.dbReadSysPara();
    }


    //初始化视图
    private void initView() {
        // Registers for screen events first, so onScreenOff can stop collection from here on;
        // onDestroy unregisters it.
        mLns_Screen = new Lns_Screen(getApplicationContext());
        // 注册锁屏监听者:
        mLns_Screen.begin(this);
        // 检查激活信息
        mPresenter.checkRegister();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Reads the database parameters, then the application's normal and senior settings, in
        // that order.
        initDB();
        Base_App.getInstance().initSettingData();
        //读取高级设置参数
        Base_App.getInstance().initSeniorSettingData();

        // Stores a marker key in shared preferences whose value is the key itself.
        SpUtils.putStringToSp("u9ceque_sp_exist", "u9ceque_sp_exist");

        // The activity becomes the listener of the waveform, the matrix grid and the bar-list
        // view.
        clasGraphView.nSASiteChangeListener(this);

        matrixGraphView.setOnRecyclerViewItemClickListener(this);
        // Nothing is loaded yet, so the data-dependent buttons start disabled and every readout
        // shows zero.
        updateBtEnable(false);
        // 设置声速幅度值
        setSingleWaveVal(0, 0, 0);
        // Makes the matrix grid draw in a software layer instead of with hardware acceleration.
        matrixGraphView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewSampleBoLieTu.setBoLieViewClick(this);

        // The placeholder zeros use the same number of decimals that onAnalyzeDataNotNullView
        // later uses for these speed fields.
        if (Base_App.isVSanwei) {
            tvVm.setText("0.000");
            tvVs.setText("0.000");
            tvVc.setText("0.000");
        } else {
            tvVm.setText("0.00000");
            tvVs.setText("0.00000");
            tvVc.setText("0.00000");
        }
    }


    /**
     * With data, delete, cover, display and save-last are enabled, and the edit row is shown and
     * enabled only while no collection runs. Without data all of them are disabled and the edit
     * row is hidden. E.g. hasData true while collecting leaves llBianji hidden but btnDelete
     * enabled.
     */
    public void updateBtEnable(boolean hasData) {
        Log.d(TAG, "updateBtEnable 是否有数据：" + hasData);
        if (hasData) {
            if (Base_App.getInstance().isCollectStart) {
                llBianji.setEnabled(false);
                llBianji.setVisibility(View.GONE);
                btnBianji.setEnabled(false);
            } else {
                llBianji.setEnabled(true);
                llBianji.setVisibility(View.VISIBLE);
                btnBianji.setEnabled(true);
            }
            btnCover.setEnabled(true);
            btnDelete.setEnabled(true);
            btnXianshi.setEnabled(true);
            btnSaveLastDot.setEnabled(true);
        } else {
            llBianji.setEnabled(false);
            llBianji.setVisibility(View.GONE);
            btnBianji.setEnabled(false);
            btnCover.setEnabled(false);
            btnDelete.setEnabled(false);
            btnXianshi.setEnabled(false);
            btnSaveLastDot.setEnabled(false);
        }
    }


    /**
     * 设置toolbar标题
     *
     * @param projectName   工程名
     * @param componentName 构件名
     */

    public void onSetTileView(String projectName, String componentName, Handler cjHandler) {
        if (toolbar != null) {
            // Names longer than 10 characters are cut to their first 10 plus "..", so
            // "Bridge-North-01" becomes "Bridge-Nor..". Both names must be non-null; cjHandler
            // goes to the title view unchanged.
            String strTitle = getString(R.string.collect_title_proj) + (projectName.length() > 10
                    ? projectName.substring(0, 10) + ".."
                    : projectName)
                    + "   " + getString(R.string.collect_title_gj)
                    + (componentName.length() > 10 ? componentName.substring(0, 10) + ".." : componentName);
            toolbar.InitTitle(strTitle, false, cjHandler);

        }
    }
    /**
     * true only reveals the display-mode button; false also hides it and leaves the matrix grid as
     * the only visible graph, without changing isBolie, isYingxiang or isQuexian.
     */
    public void setZhuangPeiShi(boolean zhuangPeiShi) {
        if (zhuangPeiShi) {
            btnXianshi.setVisibility(View.VISIBLE);
            btnXianshi_gap.setVisibility(View.VISIBLE);
        } else {
            btnXianshi.setVisibility(View.GONE);
            btnXianshi_gap.setVisibility(View.GONE);
            viewSampleBoLieTu.setVisibility(View.GONE);
            portraitView.setVisibility(View.GONE);
            matrixGraphView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 初始化波形列表监听器
     *
     * @param dataStList    波列表数据
     * @param matrixFlags   矩阵方格数据
     * @param position      初始化波形列表位置
     * @param isCollect     是否采集中
     * @param isInitDataSet 是否初始化第一个波点的数据显示
     */
    public void onWaveDataInitializedView(LinkedList<Bean_CeQueData> dataStList,
                                          ArrayList<Bean_MatrixPointInfo> matrixFlags, int position,
                                          boolean isCollect, boolean isInitDataSet) {
        // Each call replaces the adapter and layout manager, so the list shows exactly the
        // dataStList and matrixFlags passed; the adapter reports row clicks back to this activity.
        mSonicDataAdapter = new Adt_Sample_SampleDataList(this, dataStList, matrixFlags);
        mRecyclerViewManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mRecyclerViewManager);
        mRecyclerView.setAdapter(mSonicDataAdapter);
        mSonicDataAdapter.setListener(this);
        // dataStList must be non-empty here, as get(0) on an empty LinkedList throws. The first
        // row's values are shown, while the sequence-number label and amplitude marker come from
        // the row at position.
        if (isInitDataSet) {
            //第一个波点对应的声速、幅度值
            setSonicDataView(dataStList.get(0),dataStList, position, isCollect);
        }
    }

    /**
     * Refills the bar-list amplitudes only when isInitDataSet is true; otherwise nothing changes.
     */
    public void onZhuangPeiShiView(LinkedList<Bean_CeQueData> dataStList,boolean isInitDataSet) {
        if (isInitDataSet) {
            setZhuangPeiShiB(dataStList, isInitDataSet);
        }
    }

    public void onAnalyzeDataInitializedView(LinkedList<Bean_SampleDataInfo> waveList,
                                             LinkedList<Bean_SampleDataInfo> singleWaveList) {
        // Only the two decision values are refreshed, from the shared Bean_CeQueInfoOP; the
        // average and deviation fields keep their text.
        if (tvVc != null) {
            if (Base_App.isVSanwei) {
                tvVc.setText(dfn.format(Bean_CeQueInfoOP.getInstance().getfShengSuPD1()));
            } else {
                tvVc.setText(dfns.format(Bean_CeQueInfoOP.getInstance().getfShengSuPD1()));
            }
        }

        if (tvAc != null) {
            tvAc.setText(dfz.format(Bean_CeQueInfoOP.getInstance().getfBoFuPD1()));
        }
        clasGraphView.setPointsAndDrawType(singleWaveList);
        viewSampleBoLieTu.setPointsAndDrawType(waveList);
        // Needs onWaveDataInitializedView to have run, since mSonicDataAdapter is used without a
        // null check.
        mSonicDataAdapter.notifyDataSetChanged();
    }

    /**
     * 更新波形视图
     *
     * @param singleWaveList      波形数据
     * @param capBean            声速幅度值
     * @param mTingCaiCeQueList 单波测数据
     */
    public void updateGraphView(LinkedList<Bean_SampleDataInfo> singleWaveList, Bean_CeQueInfoOP capBean,
                                Bean_CeQueData mTingCaiCeQueList) {
        // The summary readouts are refreshed from capBean, and the single-point fields from the
        // given point's time, speed and amplitude.
        clasGraphView.setPointsAndDrawType(singleWaveList);
        onAnalyzeDataNotNullView(capBean.getfShengSuAvg(), capBean.getfShengSuStDev(), capBean.getfShengSuPD1(),
                capBean.getfBoFuAvg(), capBean.getfBoFuStDev(), capBean.getfBoFuPD1());
        setSingleWaveVal(mTingCaiCeQueList.sonicTime, mTingCaiCeQueList.sonicSpeed, mTingCaiCeQueList.sonicAmplitude);

    }

    /**
     * 更新列表与方格
     *
     * @param position     滚动到position位置的波形
     * @param matrixFlags 矩阵方格数据
     */
    public void updateMatrixView(int position, ArrayList<Bean_MatrixPointInfo> matrixFlags) {
        // Scrolls the list and selects the row, then rebuilds the matrix grid's own list before
        // setting its click position and flags; the adapter must already exist.
        mRecyclerView.smoothScrollToPosition(position);
        mSonicDataAdapter.setPos(position);
        matrixGraphView.initListView();
        matrixGraphView.setClickPosition(position);
        matrixGraphView.setFlags(matrixFlags);
    }

    /**
     * 显示信息对话框
     *
     * @param strPro 显示信息
     */
    public void uiDialog(String strPro) {

        // A message that arrives while another alert is showing is dropped, not queued.
        if (uiDialog != null && uiDialog.isShowing()) {
            return;
        }
        uiDialog = new Dlg_Comm_MsgAlert10(this, getString(R.string.alert_title),
                strPro, false);
        uiDialog.setCanceledOnTouchOutside(false);
        uiDialog.show();
        uiDialog.SetButtonYes(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uiDialog.dismiss();

            }
        });
        uiDialog.SetButtonCancel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uiDialog.dismiss();
            }
        });

    }


    /**
     * 显示软键盘对话框
     *
     * @param strKeyTitle         键盘标题
     * @param strValue            当前值
     * @param strType             可选值
     * @param nEtType             键盘标识值
     * @param strRangValue        值的范围
     * @param bMinus              是否可以输入负值
     * @param bPoint              是否可以输入小数点，true可以
     */
    private void showKeyBoard(String strKeyTitle, String strValue, String[] strType, int nEtType, String[] strRangValue,
                              boolean bMinus, boolean bPoint) {
        // A second request while the keypad is open is ignored; the OK key comes back through
        // onKeyOk with nEtType as its code.
        if (mKeyboardDialog == null || !mKeyboardDialog.isShowing()) {
            mKeyboardDialog = new Dlg_CommKeyboard(this, nEtType, strValue, strType, strRangValue, bMinus, bPoint);
            mKeyboardDialog.show();
            mKeyboardDialog.SetKeyTitle(strKeyTitle);
            mKeyboardDialog.OnKeyOkListener(this);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param editText
     */

    private void hideSoftInput(EditText editText) {
        /* 隐藏软键盘 */
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method reports it active, addressing the
        // window that editText belongs to.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //开始采集的处理
    public void onStartCollectView(boolean bIsCollect) {
        // Switches to the collecting button group when bIsCollect is true and turns the waveform's
        // cursor on or off to match.
        changeButtonVisibility(bIsCollect);
        clasGraphView.setCursorFlag(bIsCollect);

    }

    /**
     * 接收数据的处理
     *
     * @param dataStBean        声速等数据
     * @param dataStList        数据列表
     * @param position          dataStBean的位置
     * @param isCollect         是否正在采集
     * @param avgflagssc        单波数据
     */
    public void onReceiveCollectDataView(Bean_CeQueData dataStBean,
                                         LinkedList<Bean_CeQueData> dataStList, int position, boolean isCollect,
                                         LinkedList<Bean_SampleDataInfo> avgflagssc) {
        // Readouts are refreshed first, then the waveform is redrawn with the averaged points in
        // avgflagssc.
        setSonicDataView(dataStBean, dataStList, position, isCollect);
        clasGraphView.setPointsAndDrawType(avgflagssc);
    }





    //停止采集的处理
    public void onStopCollectView(boolean hasData, boolean bIsCollect) {

        clasGraphView.setCursorFlag(bIsCollect);
        // 先切回非采集的按钮组，再按有无数据设可用，没有数据时不被重新放开
        changeButtonVisibility(false);
        updateBtEnable(hasData);
    }


    /**
     * 更新寻找首波进度窗口
     *
     * @param perWrite 当前的百分比，-1表示关闭窗口
     */

    public void findHeadWaveProgress(int perWrite) {
        // -1 is the close signal: the overlay is removed if attached and both window fields are
        // cleared. Any other value is shown as the label text, e.g. 45 shows "45".
        if (-1 == perWrite) {
            if (mWindowManager != null && mWindowView != null) {
                mWindowManager.removeView(mWindowView);
            }
            mWindowManager = null;
            mWindowView = null;
        } else {
            if (mFindHeadTextView != null) {
                mFindHeadTextView.setText("" + perWrite);
            }
        }
    }

    /**
     * 数据不为空的处理
     *
     * @param fShengSuAvg   平均声速
     * @param fShengSuStDev 声速标准差
     * @param fShengSuPD1   声速判定值
     * @param fBoFuAvg      平均幅度
     * @param fBoFuStDev    幅度标准差
     * @param fBoFuPD1      幅度判定值
     */

    public void onAnalyzeDataNotNullView(float fShengSuAvg, float fShengSuStDev, float fShengSuPD1, float fBoFuAvg,
                                         float fBoFuStDev, float fBoFuPD1) {
        //声速
        tvVm.setText(Base_App.isVSanwei ? dfn.format(fShengSuAvg) : dfns.format(fShengSuAvg));
        // Speed readouts use three or five decimals by Base_App.isVSanwei, amplitudes always two.
        tvVs.setText(Base_App.isVSanwei ? dfn.format(fShengSuStDev) : dfns.format(fShengSuStDev));
        tvVc.setText(Base_App.isVSanwei ? dfn.format(fShengSuPD1) : dfns.format(fShengSuPD1));
        //幅度
        tvAm.setText(dfz.format(fBoFuAvg));
        tvAs.setText(dfz.format(fBoFuStDev));
        tvAc.setText(dfz.format(fBoFuPD1));

    }


    /**
     * 数据为空的处理
     */
    public void onAnalyzeDataisNullView() {

            // The decision values in the shared Bean_CeQueInfoOP are reset to zero only when
            // getbShengParamLJZ() returns 0; the six readouts are zeroed in every case.
            if (Bean_CeQueInfoOP.getInstance().getbShengParamLJZ() == 0) {
                Bean_CeQueInfoOP.getInstance().setfShengSuPD1(0);
                Bean_CeQueInfoOP.getInstance().setfShengSuPD2(0);
                Bean_CeQueInfoOP.getInstance().setfBoFuPD1(0);
                Bean_CeQueInfoOP.getInstance().setfBoFuPD2(0);
            }
            tvVm.setText(dfn.format(0));
            tvAm.setText(dfz.format(0));
            tvVs.setText(dfn.format(0));
            tvAs.setText(dfz.format(0));
            tvVc.setText(dfn.format(0));
            tvAc.setText(dfz.format(0));
    }






    /**
     * 超过点数上限的处理
     */
    public void onCollectOverLimitView() {
        uiDialog(getString(R.string.collect_maxdian));
    }

    //更新波形列表监听
    public void onCollectUpdateWaveFormView(int position, int clickPosition, LinkedList<Bean_SampleDataInfo> waveList) {
        // Runs on the UI thread, so callers on other threads are served; position and waveList are
        // read when the Runnable executes, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 新存的点成为选中行，删除按钮删的就是它
                clickDataListIndex = position;
                mRecyclerView.setFocusableInTouchMode(true);
                mRecyclerView.scrollToPosition(position);
                if (mSonicDataAdapter != null) {
                    mSonicDataAdapter.setPos(position);
                }
                // An empty wave list disables the data-dependent buttons; any entry enables them
                // through updateBtEnable(true).
                if (waveList.size() == 0) {
                    //没数据，则disEnable
                    updateBtEnable(false);
                } else {
                    updateBtEnable(true);
                }
            }
        });
    }


    /**
     * 方格监听
     *
     * @param matrixFlags      matrixLayer
     * @param position         方格位置
     * @param waveList         包波列表
     * @param dataStList       数据列表
     */
    public void onCollectUpdateMatrixView(ArrayList<Bean_MatrixPointInfo> matrixFlags,
                                          int position, LinkedList<Bean_SampleDataInfo> waveList,
                                          LinkedList<Bean_CeQueData> dataStList) {
        // Moves the selection marker of the matrix, list and bar-list views to the same position,
        // then redraws the bar-list and image graphs with the new data.
        matrixGraphView.setFlags(matrixFlags);
        // 缩略图处理
        matrixGraphView.setClickPosition(position);
        // 点数据列表处理
        mSonicDataAdapter.setPos(position);
        viewSampleBoLieTu.setClickPosition(position);
        viewSampleBoLieTu.setPointsAndDrawType(waveList);
        portraitView.setPointsAndDrawType(dataStList);
    }


    /**
     * 覆盖监听
     *
     * @param coverPosition     覆盖波点对应位置
     * @param dataStIsNull      数据列表是否不为空
     * @param avgflagsscIsEmpty 单波形图是否不为空
     */
    public void onCollectCoverView(boolean avgflagsscIsEmpty, boolean dataStIsNull,
                                   int coverPosition, LinkedList<Bean_SampleDataInfo> waveList) {
        // With avgflagsscIsEmpty and dataStIsNull both true the covered row is selected and
        // scrolled to; with avgflagsscIsEmpty true and dataStIsNull false nothing happens; with
        // avgflagsscIsEmpty false the no-data alert appears.
        if (avgflagsscIsEmpty) {
            if (dataStIsNull) {
                mSonicDataAdapter.setPos(coverPosition);
                mRecyclerView.smoothScrollToPosition(coverPosition);
            }
        } else {
            uiDialog(getString(R.string.collect_nodata));
        }
    }

    /**
     * 无波形数据监听
     */
    public void onCursorNotDataView() {
        uiDialog(getString(R.string.collect_nodata));
    }

    /**
     * 滚动DataList监听
     *
     * @param dataStList        数据列表
     * @param position          滚动到的位置
     * @param isCollect         是否正在采集
     * @param singleWaveList     单波
     */
    public void onUpDateSiteDataView(LinkedList<Bean_CeQueData> dataStList,
                                     int position, boolean isCollect, LinkedList<Bean_SampleDataInfo> singleWaveList) {
        // The selection moves and the list redraws even when position is past the end; the
        // readouts change only for a row that exists.
        if (mSonicDataAdapter != null) {
            mSonicDataAdapter.setPos(position);
            mSonicDataAdapter.notifyDataSetChanged();
        }
        // Only the upper bound is checked, so position must not be negative, as get(-1) would
        // throw.
        if (position < dataStList.size()) {
            setSonicDataView(dataStList.get(position), dataStList, position, isCollect);
        }

    }

    //测距
    /**
     * 点距编辑
     */
    public void showMeasureDistanceDialog(int curPointGap) {
        // The gap is checked when Yes is pressed, and the dialog stays open on bad input.
        final Dlg_Sample_SetCeJu ceJuDialog = new Dlg_Sample_SetCeJu(this, curPointGap);
        ceJuDialog.setCanceledOnTouchOutside(false);
        ceJuDialog.show();
        ceJuDialog.SetButtonYes(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepted gaps are 1 to 5000: a negative value gets the enter-a-gap message and 0
                // or anything above 5000 the range message, so 0 and 6000 keep the dialog open
                // while 5000 is passed on. -1 goes as the row argument here, whereas onKeyOk
                // passes clickDataListIndex.
                if (ceJuDialog.GetEtGap() < 0) {
                    uiDialog(getString(R.string.collect_inputgap));
                } else if (ceJuDialog.GetEtGap() < 1 || ceJuDialog.GetEtGap() > 5000) {
                    uiDialog(getString(R.string.collect_point_instance_fanwei));
                } else {
                    mPresenter.measureDistance(ceJuDialog.GetEtGap(), -1);
                    ceJuDialog.dismiss();
                }
            }
        });
        ceJuDialog.SetButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ceJuDialog.dismiss();
            }
        });
    }

    public void onMeasureDistanceHasDataView(Bean_CeQueData dataStBean,
                                             LinkedList<Bean_CeQueData> dataStList, int position, boolean isCollect) {
        setSonicDataView(dataStBean, dataStList, position, isCollect);
    }

    public void onMeasureDistanceNotDataView() {
        uiDialog(getString(R.string.collect_nodata));
    }


    /**
     * dataList点击事件
     *
     * @param avgflagsscIsEmpty 是否更新单波形图
     * @param position          点击的位置
     * @param singleWaveList     单波
     */
    public void onDataStListItemClickView(boolean avgflagsscIsEmpty, int position,
                                          LinkedList<Bean_SampleDataInfo> singleWaveList) {

        // The waveform is redrawn only when the flag is true; the selection in the matrix, list
        // and bar-list views moves either way.
        if (avgflagsscIsEmpty) {
            clasGraphView.setPointsAndDrawType(singleWaveList);
        }
        // 选中行（列表、波列图点击或载入后的第0行）也是删除的对象
        clickDataListIndex = position;
        matrixGraphView.setClickPosition(position);
        mSonicDataAdapter.setPos(position);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.scrollToPosition(position);
        viewSampleBoLieTu.setClickPosition(position);

    }

    /**
     * 删除波点
     *
     * @param isCollect                 是否正在采集
     * @param waveList                  波列表
     * @param waveFormListClickPosition
     * @param yAxialSite
     * @param matrixClickPosition
     * @param matrixFlags               矩阵方格数据
     * @param singleWaveList             单波
     * @param dataStList                数据列表
     */
    public void onDeleteDataSuccessView(boolean isCollect, LinkedList<Bean_SampleDataInfo> waveList,
                                        int waveFormListClickPosition,
                                        int yAxialSite,
                                        int matrixClickPosition,
                                        ArrayList<Bean_MatrixPointInfo> matrixFlags,
                                        LinkedList<Bean_SampleDataInfo> singleWaveList,
                                        LinkedList<Bean_CeQueData> dataStList) {

        // After a deletion the matrix click position becomes the selected row, so the next delete
        // acts on the row the presenter chose.
        clickDataListIndex = matrixClickPosition;
        if (mSonicDataAdapter != null) {
            mSonicDataAdapter.setPos(clickDataListIndex);
        }

        matrixGraphView.setFlags(matrixFlags);
        matrixGraphView.setClickPosition(matrixClickPosition);
        viewSampleBoLieTu.setClickPosition(matrixClickPosition);
        viewSampleBoLieTu.setPointsAndDrawType(waveList);
        portraitView.setPointsAndDrawType(dataStList);
        // While collecting the waveform keeps the live signal, so the stored single wave is drawn
        // only when idle.
        if (!isCollect) {
            clasGraphView.setPointsAndDrawType(singleWaveList);
        }


    }

    public void onDeleteDataFailedView(String flag) {

        // "notLastData" shows an alert about the selection, "notData" disables the data-dependent
        // buttons, and any other flag does nothing.
        if ("notLastData".equals(flag)) {//删除的不是最后一个数据时
            final Dlg_Comm_MsgAlert10 delDialog = new Dlg_Comm_MsgAlert10(this,
                    getResources().getString(R.string.alert_title),
                    getString(R.string.alert_del_select),
                    false);
            delDialog.setCanceledOnTouchOutside(false);
            delDialog.show();
            delDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消按键操作
                    delDialog.dismiss();
                }
            });
        } else if ("notData".equals(flag)) {
            // 数据列表里无数据的处理
            updateBtEnable(false);
        }

    }

    /**
     * 删除全部数据监听
     *
     * @param clearSingleWaveView
     * @param singleWaveList
     * @param clearWaformListView
     * @param waveList
     * @param clearMatrixView
     * @param matrixFlags
     */
    public void onClearDataView(boolean clearSingleWaveView,
                                LinkedList<Bean_SampleDataInfo> singleWaveList,
                                boolean clearWaformListView,
                                LinkedList<Bean_SampleDataInfo> waveList,
                                boolean clearMatrixView,
                                ArrayList<Bean_MatrixPointInfo> matrixFlags) {

        // Each graph is reset only when its flag is set; the list is always refreshed and the
        // sequence-number label hidden.
        if (clearSingleWaveView) {
            clasGraphView.setPointsAndDrawType(singleWaveList);
        }
        if (clearWaformListView) {
            viewSampleBoLieTu.setPointsAndDrawType(waveList);
        }
        if (clearMatrixView) {
            matrixGraphView.setFlags(matrixFlags);
        }
        if (mSonicDataAdapter != null) {
            mSonicDataAdapter.notifyDataSetChanged();
        }
        if (tvGouJNO != null) {
            tvGouJNO.setVisibility(View.GONE);
        }

    }

    //回调更新存放的参数
    public void onSettingUpdateView(int position) {
        // A non-negative position selects that row; a negative one only redraws the list with its
        // current selection.
        if (mSonicDataAdapter != null) {
            if (position >= 0) {
                mSonicDataAdapter.setPos(position);
            } else {
                mSonicDataAdapter.notifyDataSetChanged();
            }
        }
    }

    //寻找首波
    /**
     * 显示寻找首波弹框
     */

    public void searchHeadWave() {
        // Returns at once when first-wave search is switched off in AppDatPara or an earlier
        // search thread is still running.
        if (!AppDatPara.m_bFindHead) {
            return;
        }
        if (m_FindHeadThread != null && m_FindHeadThread.isAlive()) {
            return;
        }

        // The overlay is inflated and added once; a later call while it is still attached reuses
        // it and only resets the label and starts a new thread.
        if (mWindowView == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowView = View.inflate(this, R.layout.window_sample_findhead, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.format = PixelFormat.TRANSLUCENT;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = 1;
            // Not focusable and not touch modal, so touches outside the 530 by 430 pixel window
            // still reach the activity behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            if (mWindowManager != null) {
                params.width = 530;
                params.height = 430;
                params.gravity = Gravity.CENTER;
                mWindowManager.addView(mWindowView, params);
            }
        }

        // Cancel detaches the overlay and clears both window fields, the same state that
        // findHeadWaveProgress(-1) leaves.
        Button btFindWaveCancel = (Button) mWindowView.findViewById(R.id.bt_cancel);
        btFindWaveCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWindowManager != null && mWindowView != null) {
                    mWindowManager.removeView(mWindowView);
                    mWindowManager = null;
                    mWindowView = null;
                }
            }
        });
        mFindHeadTextView = (TextView) mWindowView.findViewById(R.id.tv_message_value);
        mFindHeadTextView.setText("0");
        // Clears the shared receive flag before the thread starts; the thread is given the
        // presenter's handler to report back through.
        Base_App.getInstance().m_bReceiveData = false;

        m_FindHeadThread = new Thrd_FindHead(mPresenter.mCJHandler);
        m_FindHeadThread.start();
    }

    //socket数据之后的更新
    public void onSocketWaveUpdate(boolean HasSite) {
        // Shows the current delay from the socket data and the zero-time correction from
        // Bean_CeQueInfoOP as plain numbers.
        String ts = String.valueOf(Bean_SocketDataOp.getInstance().getAdDelay());
        String t0 = String.valueOf(Bean_CeQueInfoOP.getInstance().getT0Modify());
        m_tv_ts.setText(ts);
        m_tv_t0.setText(t0);
        // A true HasSite re-enables stop; false leaves the stop button as it was.
        if (HasSite) {
            btnStopSample.setEnabled(true);
        }

    }


    /**
     * 更改按钮可见性
     *
     * @param isViewCJButton true
     */
    public void changeButtonVisibility(boolean isViewCJButton) {
        // true swaps to the collecting group: the sample/save row and adjust are shown, edit is
        // hidden and stop enabled. false restores the idle group and enables edit, save-last and
        // display, with delete enabled only if the presenter has data.
        if (isViewCJButton) {//开始采集sample
            rgTc.setVisibility(View.GONE);
            rgCj.setVisibility(View.VISIBLE);
            llAdjust.setVisibility(View.VISIBLE);
            llAdjust.setEnabled(true);
            llBianji.setVisibility(View.GONE);
            btnBianji.setEnabled(false);

            btnStopSample.setEnabled(true);
        } else {
            rgTc.setVisibility(View.VISIBLE);
            rgCj.setVisibility(View.GONE);
            llAdjust.setVisibility(View.GONE);
            llBianji.setVisibility(View.VISIBLE);
            llBianji.setEnabled(true);
            btnBianji.setEnabled(true);
            btnSaveLastDot.setEnabled(true);
            if (mPresenter.isHaveData()) {
                btnDelete.setEnabled(true);
            } else {
                btnDelete.setEnabled(false);
            }
            btnXianshi.setEnabled(true);
        }
    }

    public void onYingXiangTuView(LinkedList<Bean_CeQueData> dataStList) {
        // Cleared even for a null list, but the image view is updated only when dataStList is
        // non-null.
        yingxiangList.clear();
        if (dataStList != null) {
            for (int i = 0; i < dataStList.size(); i++) {
                // Each amplitude becomes a percentage of Base_App.nMaxAmp cast to a short, e.g.
                // amp 512 with nMaxAmp 1024 gives 50.
                short amp = (short) (dataStList.get(i).amp * 100 / Base_App.nMaxAmp);
                yingxiangList.add(amp);
            }
            portraitView.setsAmpList(yingxiangList, dataStList);
        }
    }

    // 波列图幅度列表
    public void setZhuangPeiShiB(LinkedList<Bean_CeQueData> dataStList, boolean isCollect) {
        // Same percentage scaling as the image graph; a null list empties bolietuList but leaves
        // the bar-list view as it is.
        bolietuList.clear();
        if (dataStList != null) {
            for (int i = 0; i < dataStList.size(); i++) {
                short amp = (short) (dataStList.get(i).amp * 100 / Base_App.nMaxAmp);
                bolietuList.add(amp);
            }
            viewSampleBoLieTu.setsAmpList(bolietuList, dataStList);
        }
    }

    //更新socket对应的点
    public void setSonicDataView(Bean_CeQueData dataStBean, LinkedList<Bean_CeQueData> dataStList, int position, boolean isCollect) {
        // A null point hides the sequence number and shows zeros, which setSingleWaveVal renders
        // as 0.0, 0.00 and ---.
        if (dataStBean == null) {
            tvGouJNO.setVisibility(View.GONE);
            setSingleWaveVal(0, 0, 0);
            return;
        }
        if (dataStList != null && position < dataStList.size() && position >= 0) {
            tvGouJNO.setVisibility(View.VISIBLE);
            // The label shows the sequence number of the row at position, converted to a String by
            // Util_BytesTransUtil, not that of dataStBean.
            tvGouJNO.setText("" + Util_BytesTransUtil.getInstance()
                    .getString(dataStList.get(position).sequenceNumber));
        }

        setSingleWaveVal(dataStBean.sonicTime, dataStBean.sonicSpeed,
                dataStBean.sonicAmplitude);
        // Idle, the waveform's amplitude marker comes from the stored row at position; collecting,
        // it comes from the live socket amplitude, scaled the same way to a percentage of nMaxAmp.
        if (!isCollect) {
            if (dataStList != null && position < dataStList.size() && position >= 0) {
                short amp = (short) (dataStList.get(position).amp * 100 / Base_App.nMaxAmp);
                clasGraphView.setsAmp(amp);
            }


        } else {
            clasGraphView.setsAmp((short) (Bean_SocketDataOp.getInstance().
                    getAMP() * 100 / Base_App.nMaxAmp));
        }

    }

    /**
     * 设置声速幅度值
     *
     * @param fTime 时间值
     * @param fSpeed 速度值
     * @param fAmplitude 幅度值
     */
    public void setSingleWaveVal(float fTime, float fSpeed, float fAmplitude) {
        // Non-positive inputs get fixed placeholders: time 0 shows 0.0, amplitude -1 shows 0.00
        // and speed 0 shows ---; a speed of 4.2 shows 4.200 or 4.20000.
        if (fTime <= 0) {
            tvFST.setText(dfo.format(0));
        } else {
            tvFST.setText(dfo.format(fTime));
        }
        if (fAmplitude <= 0) {
            tvFSA.setText("0.00");
        } else {
            tvFSA.setText(dfz.format(fAmplitude));
        }
        if (fSpeed <= 0) {
            tvBosu.setText("---");
        } else {
           tvBosu.setText(Base_App.isVSanwei ? dfn.format(fSpeed) : dfns.format(fSpeed));
        }
    }


    /**
     * 打开文件调用更新操作
     */
    public void onBrowsingView() {
        // Resets the presenter's data and the file directory, then enables sampling and display;
        // delete depends on whether data exists, and save-last is disabled.
        mPresenter.initData();
        AppDatPara.setFileDir(null);
        btnSample.setEnabled(true);
        if (mPresenter.isHaveData()) {
            btnDelete.setEnabled(true);
        } else {
            btnDelete.setEnabled(false);
        }
        btnXianshi.setEnabled(true);
        if (btnSaveLastDot != null) {
            btnSaveLastDot.setEnabled(false);
        }
    }


    /**
     * activity result回调方法
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the browse screen is handled, and data must then be non-null.
        // "BrowseFile" reloads the screen and sets Base_App's m_bFristFindHead; "BrowseExit"
        // clears data and path only when the closed project was the current one.
        if (requestCode == Const_Comm_ActResultCode.OPEN_FILE_ACTIVITY && resultCode == 2) {
            // Android delivers this callback before onResume, so the stored result is what
            // onResume hands to the presenter next.
            mResultOfFileActivity = data.getStringExtra("result");
            if ("BrowseFile".equals(mResultOfFileActivity)) {
                // 打开文件操作
                onBrowsingView();
                Base_App.getInstance().m_bFristFindHead = true;
            }

            if ("BrowseExit".equals(mResultOfFileActivity)) {
                boolean isCurrentProject = data.getBooleanExtra("isCurrentProject", false);
                if (isCurrentProject) {
                    // 退出当前文件操作,无分析结果
                    mPresenter.clearData();
                    /* 清除当前文件路径 */
                    Base_App.getInstance().setFileDir("");
                }
            }
        }

        // A parameter change only leaves "SettingUpdate" for onResume; a new-project result leaves
        // "SettingChanged", clears the file path and re-enables sampling.
        if (requestCode == Const_Comm_ActResultCode.OPEN_SETTING_ACTIVITY && resultCode == Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_CHG_PARA) {
            // 更新操作
            mResultOfFileActivity = "SettingUpdate";
        }
        if (requestCode == Const_Comm_ActResultCode.OPEN_SETTING_ACTIVITY && resultCode == Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_XINJIAN) {
            // 更新操作
            mResultOfFileActivity = "SettingChanged";
            /* 清除当前文件路径 */
            Base_App.getInstance().setFileDir(null);
            btnSample.setEnabled(true);

        }
    }

    /**
     * 添加按键监听
     *
     * @param keyCode 键盘码
     * @param event   键盘事件
     * @return bo
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While collection runs, Home and Back return true here so the screen is not left;
        // otherwise the default handling applies.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                if (AppDatPara.isCollectStart) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The generated binder wires every listed id to this method; the switch picks the action by
     * view id, and an id without a case does nothing.
     */
    @OnClick({R.id.btn_adjust, R.id.ll_adjust, R.id.btn_bianji, R.id.ll_bianji,
            R.id.btn_paraSet, R.id.btn_sample, R.id.btn_saveLastDot, R.id.btn_delete, R.id.btn_Openfile, R.id.btn_quit, R.id.btn_cover, R.id.btn_stopSample, R.id.btn_saveDot, R.id.btn_saveNullDot, R.id.btn_search, R.id.btn_tcfile,
            R.id.btnXianshi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnXianshi:
                initXianShi();
                break;
            case R.id.btn_adjust:
            case R.id.ll_adjust:
                showTiaoZhengView();
                break;
            case R.id.btn_bianji:
            case R.id.ll_bianji:
                showBianJiView(true);
                break;


            case R.id.btn_paraSet:
                mPresenter.setParamEvent();
                break;

            case R.id.btn_sample:
                // Recording lastClick before each presenter event lets later list taps and
                // btn_saveLastDot tell whether a stop came last.
                lastClick = R.id.btn_sample;
                mPresenter.readyCollectEvent();
                break;
            case R.id.btn_delete:
                // 删除按键——删除数据列表
                mPresenter.deleteEvent(clickDataListIndex);
                break;
            case R.id.btn_Openfile:
                // A second Open-file tap within 500 ms is ignored, and the browser opens only when
                // storage is present; its answer returns through onActivityResult.
                if (ButtonUtils.getInstance().isFastDoubleClick(R.id.btn_Openfile, 500)) {
                    return;//防止重复点击
                }
                if (!File_Path.checkSDExist4_0(this)) {
                    uiDialog(getString(R.string.collect_checksd));
                    return;
                }
                // 打开文件操作
                Intent intent = new Intent(this, Act_Browse10.class);
                intent.putExtra("softType", 2);
                startActivityForResult(intent, Const_Comm_ActResultCode.OPEN_FILE_ACTIVITY);
                break;
            case R.id.btn_search:
                mPresenter.searchEvent();
                break;
            case R.id.btn_quit:
                mPresenter.quitEvent();
                break;
            case R.id.btn_cover:
            Log.e("Dev频率", "" + Bean_CeQueData.getInstance().fPinLv);
                mPresenter.collectCoverEvent();
                break;
            case R.id.btn_stopSample:
                lastClick = R.id.btn_stopSample;
                // Plays the stop sound only if the starting intent carried Voice true, stops
                // collection, then writes the text form of the current waveform array to dataTest
                // under ExtSD_PATH, replacing earlier contents.
                MusicUtils.getInstance().playMusic(getIntent().getBooleanExtra("Voice", false));
                Util_ThreadSleep.getInstance().setSleepTime(100);
                mPresenter.stopCollectEvent();
                write(File_Path.ExtSD_PATH, "dataTest", Arrays.toString(Bean_CeQueData.getInstance().waveFormData));
                break;
            case R.id.btn_saveDot:
                // 保存数据
                lastClick = R.id.btn_saveDot;
                // A save within 100 ms of the previous accepted save is dropped; nAddDateTimes
                // moves only when a save goes through.
                if ((new Date().getTime() - nAddDateTimes) < 100) {
                    return;
                }
                mPresenter.saveCollectDataEvent(false, false);
                nAddDateTimes = new Date().getTime();
                break;
            case R.id.btn_saveLastDot:
                // Same throttle with 200 ms. If stop came last the save runs with its second flag
                // true. The button is then disabled and lastClick becomes save-last, so a later
                // press without a new stop passes false; e.g. stop then save-last gives (false,
                // true).
                if ((new Date().getTime() - nAddDateTimes) < 200) {
                    return;
                }
                if (lastClick == R.id.btn_stopSample) {
                    mPresenter.saveCollectDataEvent(false, true);
                } else {
                    mPresenter.saveCollectDataEvent(false, false);
                }
                onSaveBtnClick();
                nAddDateTimes = new Date().getTime();
                lastClick = R.id.btn_saveLastDot;
                break;
            case R.id.btn_saveNullDot:
                // Saves an empty point, first flag true, with the optional sound and without the
                // time throttle.
                MusicUtils.getInstance().playMusic(getIntent().getBooleanExtra("Voice", false));
                mPresenter.saveCollectDataEvent(true, false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化显示模式
     */
    private void initXianShi() {
        // The content view and window are built on the first call and reused; the buttons and
        // their listeners are refreshed on every call.
        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dlg_xianshi, null);
        }
        btnBoLie = contentView.findViewById(R.id.btnBoLie);
        btnYingXiang = contentView.findViewById(R.id.btnYingXiang);
        btnQueXian = contentView.findViewById(R.id.btnQueXian);

        if (m_XianshiWindow == null) {
            // 创建popWindow
            m_XianshiWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, false);

            m_XianshiWindow.setBackgroundDrawable(new BitmapDrawable());
            m_XianshiWindow.setFocusable(false);
            m_XianshiWindow.setOutsideTouchable(true);
            m_XianshiWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        m_XianshiWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        // The popup is at least as wide as btnXianshi and at least 150 pixels high.
        contentView.measure(0, 0);
    int  x = btnXianshi.getLeft();
        int right = btnXianshi.getRight();
        contentView.setMinimumWidth(right-x);
        contentView.setMinimumHeight(150);
        showUp(contentView);
        btnQueXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeXianshi(false, false, true, true);
            }
        });
        btnBoLie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeXianshi(true, false, false, true);
            }
        });
        btnYingXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeXianshi(false, true, false, true);
            }
        });
        // Re-applies the current flags without dismissing, so the highlighted button matches the
        // graphs on screen.
        changeXianshi(isBolie, isYingxiang, isQuexian, false);

    }

    /**
     * 修改显示模式
     */
    private void changeXianshi(boolean bolie, boolean yingxiang, boolean quexian, boolean isdissmiss) {
        // Each graph is shown exactly when its flag is true, with its popup button yellow; a popup
        // tap passes one true flag, leaving one graph visible.
        isBolie = bolie;
        isYingxiang = yingxiang;
        isQuexian = quexian;
        if (isBolie) {
            btnBoLie.setBackgroundColor(getResources().getColor(R.color.yellow));
            viewSampleBoLieTu.setVisibility(View.VISIBLE);
        } else {
            btnBoLie.setBackgroundColor(getResources().getColor(R.color.white));
            viewSampleBoLieTu.setVisibility(View.GONE);

        }
        if (isYingxiang) {
            portraitView.setVisibility(View.VISIBLE);
            btnYingXiang.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else {
            btnYingXiang.setBackgroundColor(getResources().getColor(R.color.white));
            portraitView.setVisibility(View.GONE);
        }
        if (isQuexian) {
            btnQueXian.setBackgroundColor(getResources().getColor(R.color.yellow));
            matrixGraphView.setVisibility(View.VISIBLE);
        } else {
            btnQueXian.setBackgroundColor(getResources().getColor(R.color.white));
            matrixGraphView.setVisibility(View.GONE);

        }
        // Only popup taps dismiss; the refresh from initXianShi keeps the window open.
        if (isdissmiss) {
            m_XianshiWindow.dismiss();

        }

    }

    private PopupWindow m_Zhuangpeishi;
    private PopupWindow m_XianshiWindow;
    private View contentView = null;

    // 在显示按钮上方弹出窗口
    private void showUp(View v) {
        // Places the popup's top its own height above btnXianshi's top on screen, e.g. a button at
        // y 600 and a 150-pixel popup put it at y 450.
        v.measure(0, 0);
        int popHeight = v.getMeasuredHeight();
        int[] location = new int[2];
        btnXianshi.getLocationOnScreen(location);
        m_XianshiWindow.showAtLocation(btnXianshi, Gravity.NO_GRAVITY,
                location[0], location[1] - popHeight);
    }


    // 提供写入文件的方法
    private void write(String basePath, String fileName, String content) {
        // A missing directory is created first, then the file is written. Existing content is
        // overwritten.
        try {
            // 创建在sd卡中的节点
            File fileBase = new File(basePath);
            // 判断创建的节点目录是否存在
            if (!fileBase.exists()) {
                fileBase.mkdirs();
            }
            // Checked again because mkdirs can fail, in which case nothing is written.
            if (fileBase.exists()) {
                // 操作文件目录类
                File fileWrite = new File(basePath + File.separator + fileName);
                // 判断文件目录是否存在
                if (!fileWrite.exists()) {
                    // If the file cannot be created the method returns without writing.
                    boolean isCreate = fileWrite.createNewFile();
                    // 创建文件不成功则跳出方法
                    if (!isCreate) {
                        return;
                    }
                }
                // 提供写入的流
                FileOutputStream outputStream = new FileOutputStream(fileWrite);
                // 将字符串转换成byte保存
                byte[] bytes = content.getBytes();
                // 开始写出内容到文件中了
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存按钮禁用
     */
    private void onSaveBtnClick() {
        // Disables save-last right after use; a later row tap or changeButtonVisibility(false) can
        // enable it again.
        btnSaveLastDot.setEnabled(false);
    }



    /**
     * 编辑窗口
     *
     * @param isShow true or false
     */
    private void showBianJiView(boolean isShow) {
        // Pressing edit toggles the popup; isShow false only closes it and is called from the
        // popup's own buttons, so the window exists by then.
        if (isShow) {
            if (m_BiaoJiWindow == null) {
                initBianJiView();
            }
            if (m_BiaoJiWindow.isShowing()) {
                m_BiaoJiWindow.dismiss();
            } else {

                //固定宽度左右移动
                m_BiaoJiWindow.showAsDropDown(btnBianji,
                        Util_AutoDimens.getInstance(this)
                                .applyDimension(-240), Util_AutoDimens.getInstance(this)
                                .applyDimension(10));
                m_BiaoJiWindow.update();

            }
        } else {
            if (m_BiaoJiWindow.isShowing()) {
                m_BiaoJiWindow.dismiss();
            }
        }
    }


    private void showTiaoZhengView() {
        if (m_TiaoZhengWindow == null) {
            initTiaoZhengView();
        }
        if (m_TiaoZhengWindow.isShowing()) {
            m_TiaoZhengWindow.dismiss();
        } else {

            // Drops the popup below the button, shifted left 240 and down 10 units as scaled by
            // Util_AutoDimens; the edit popup uses the same offsets.
            m_TiaoZhengWindow.showAsDropDown(btnAdjust,
                    Util_AutoDimens.getInstance(this)
                            .applyDimension(-240),Util_AutoDimens.getInstance(this)
                            .applyDimension(10) );
            m_TiaoZhengWindow.update();

        }
    }

    /**
     * 初始化编辑窗口
     */
    private void initBianJiView() {
        // Builds the edit popup; showBianJiView calls this only while m_BiaoJiWindow is null.
        View contentView = LayoutInflater.from(this).inflate(R.layout.act_sample_bianji,
                null);
        initBianJiWindowBt(contentView);
        m_BiaoJiWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        m_BiaoJiWindow.setBackgroundDrawable(new BitmapDrawable());
        m_BiaoJiWindow.setFocusable(false);
        m_BiaoJiWindow.setOutsideTouchable(true);
        // A tap outside the popup dismisses it and is consumed; other touches pass on.
        m_BiaoJiWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    m_BiaoJiWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 调整窗口
     */

    private void initTiaoZhengView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.act_sample_tiaozheng,
                null);
        Button bt_delay_time = contentView.findViewById(R.id.bt_delay_time);
        bt_delay_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new delay dialog is created on each tap.
                Dlg_Sample_SetDelay delay = new Dlg_Sample_SetDelay(Act_Sample.this);
                delay.show();
            }
        });
        m_TiaoZhengWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        m_TiaoZhengWindow.setBackgroundDrawable(new BitmapDrawable());
        m_TiaoZhengWindow.setFocusable(false);
        m_TiaoZhengWindow.setOutsideTouchable(true);
        m_TiaoZhengWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    m_TiaoZhengWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化窗口bt
     *
     * @param contentView pop
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBianJiWindowBt(View contentView) {
        Button bt_left_wave = contentView.findViewById(R.id.bt_left_wave);
        Button bt_right_wave = contentView.findViewById(R.id.bt_right_wave);
        Button bt_left = contentView.findViewById(R.id.bt_left);
        Button bt_right = contentView.findViewById(R.id.bt_right);
        Button bt_fangda = contentView.findViewById(R.id.bt_fangda);
        Button bt_suoxiao = contentView.findViewById(R.id.bt_suoxiao);
        Button bt_ceju = contentView.findViewById(R.id.bt_ceju);
        bt_ceju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Distance and cursor-save both hand the action to the presenter and then close
                // the popup.
                mPresenter.measureDistanceEvent();
                showBianJiView(false);//直接消失
            }
        });
        Button bt_save = contentView.findViewById(R.id.bt_save);
        //移动游标保存
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.cursorSaveEvent();
                showBianJiView(false);//直接消失
            }
        });
        //左移波形
        bt_left_wave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold: DOWN starts a repeating move on the waveform, UP or CANCEL stops
                // it, and returning false leaves normal button handling in place; the other hold
                // buttons below follow the same pattern.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startLeftMoveWaveThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelLeftMoveWaveThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelLeftMoveWaveThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //右移波形
        bt_right_wave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startRightMoveWaveThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelRightMoveWaveThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelRightMoveWaveThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bt_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startLeftMoveThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelLeftMoveThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelLeftMoveThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bt_right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startRightMoveThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelRightMoveThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelRightMoveThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bt_fangda.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startFangDaThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelFangDaThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelFangDaThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        bt_suoxiao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clasGraphView.startSuoXiaoThread();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        clasGraphView.cancelSuoXiaoThread();
                        break;
                    case MotionEvent.ACTION_UP:
                        clasGraphView.cancelSuoXiaoThread();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }


    //回调
    //DataList点击的响应监听(测距)
    @Override
    public void onRecycelerViewItemClick(View view, Object object, int position, int WhichLlUsed) {
        // Set before the branch, so a distance-field tap also makes that row the target of
        // onKeyOk.
        clickDataListIndex = position;
        // WhichLlUsed 0 is a row tap; any other value is a tap on the row's distance field, which
        // opens the keypad with presets 10 to 200 or Other and a 1 to 5000 range.
        if (WhichLlUsed == 0) {//dataList响应
            if (mSonicDataAdapter == null) {
                return;
            }
            // For any row but the last, once a button has been pressed, save-last is disabled if
            // stop came last and enabled otherwise; the last row leaves it as it is.
            if (clickDataListIndex != mSonicDataAdapter.getItemCount() - 1) {//非最后一个
                if (lastClick != 0) {//已点击过按钮
                    if (lastClick == R.id.btn_stopSample) {
                        btnSaveLastDot.setEnabled(false);
                    } else {
                        btnSaveLastDot.setEnabled(true);
                    }
                }
            }
            mPresenter.dataListItemClickEvent(position);
        } else {
            hideSoftInput(view.findViewById(R.id.tv_ceju));
            String[] rangeValue = new String[]{"1", "5000"};
            String[] defaultRangType = new String[]{"10", "20", "30",
                    "50", "80", "100", "150", "200", getString(R.string.other)};
            showKeyBoard(getString(R.string.seting_point_distance), "" + ((Bean_CeQueData) object).measureDistance, defaultRangType, Cons_EditTextType.DataCEJU, rangeValue, false,
                    false);

        }

    }

    @Override
    public void onBoLieTuViewItemClick(View view, Object object, int position) {
        // A bar-list tap takes the same presenter path as a list row tap.
        mPresenter.dataListItemClickEvent(position);
    }

    @Override
    public void update() {
        // Recomputes the shared point from the cursor site into Bean_CeQueData, keeps the
        // presenter's gap as its distance when that gap is positive, and refreshes the
        // single-point readouts.
        Math_ZhaoShouBo.getInstance().CalcSASite(Bean_CursorInfo
                .getInstance().getnSTSite(), Bean_CeQueData.getInstance());
        if (mPresenter.bianJiGetGap() > 0) {
            Bean_CeQueData.getInstance().measureDistance = mPresenter.bianJiGetGap();
        }

        setSingleWaveVal(Bean_CeQueData.getInstance().sonicTime,
                Bean_CeQueData.getInstance().sonicSpeed,
                Bean_CeQueData.getInstance().sonicAmplitude);
    }

    @Override
    public void showBianJi() {
        // While collecting, the adjust popup opens if its button is enabled; otherwise the edit
        // popup opens if edit is enabled.
        if (Base_App.getInstance().isCollectStart) {
            if (btnAdjust.isEnabled()) {
                showTiaoZhengView();
            }
        } else if (btnBianji.isEnabled()) {
            showBianJiView(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown and service unbinding run before the screen listener is released, and
        // Const_SampleParam.m_bZiDingYi is set back to true.
        mPresenter.onDestory();
        RemoteManager.unbind();//服务解绑
        Const_SampleParam.m_bZiDingYi = true;
        mLns_Screen.unregisterListener();
        finish();
        super.onDestroy();

    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        // Turning the screen off stops collection.
        mPresenter.stopCollectEvent();
    }

    @Override
    public void onUserPresent() {

    }

    /**
     * 键盘监听
     *
     * @param nByte 键盘代码
     */
    public void onKeyOk(int nByte) {
        //点距类型11
        if (nByte == Cons_EditTextType.DataCEJU) {
            if (mKeyboardDialog != null) {
                /* 去掉输入值开头的0 */
                int nData = Integer.parseInt(mKeyboardDialog.getEdValue().replaceFirst("^0*", ""));
                mPresenter.measureDistance(nData, clickDataListIndex);
                mKeyboardDialog.dismiss();
            }
        }

    }


}
