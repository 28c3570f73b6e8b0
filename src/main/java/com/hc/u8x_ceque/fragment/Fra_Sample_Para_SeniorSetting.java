/*
 * Shows and edits the advanced sampling parameters: waveform length, sampling period, transmit
 * voltage, transmit and receive channel, decision type with four limits, T0, test rule, and on two
 * instrument types a checkbox. initData loads positions from the shared Bean_CeQueInfoOP record
 * when saved data is viewed, or from SpUtils otherwise. initView then fills the widgets, choosing
 * option arrays by Utl_YiQiType. Spinner listeners, the numeric keyboard (via onKeyOk) and a T0
 * EventBus event update the fields. Confirm validates them and writes them to the record,
 * preferences and Bean_SocketDataOp.
 */
package com.hc.u8x_ceque.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_ParaSpinner;
import com.hc.u8x_ceque.base.Base_Fragment;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Cons_EditTextType;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.dialog.Dlg_CommKeyboard;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;
import com.hc.u8x_ceque.dialog.Dlg_ParaSet10_Senior_T0;
import com.hc.u8x_ceque.eventbus.EvtB_Frag_ParaSet10_Senior_T0Chg;
import com.hc.u8x_ceque.listener.Lsn_OnKeyOkClick;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.presenter.Pre_Frag_Senior;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Utl_YiQiType;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_ParaSpinner;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置参数-高级设置
 */
public class Fra_Sample_Para_SeniorSetting extends Base_Fragment<Fra_Sample_Para_SeniorSetting, Pre_Frag_Senior> implements Lsn_OnKeyOkClick, View.OnFocusChangeListener {
    /**
     * Codes passed to setParamSpinner to pick which position field a spinner reads at start and
     * writes on selection; they are not option positions.
     */
    private static final int SENIOR_SETTING_WAVEFORM_NUM = 0;//0-波形长度
    private static final int SENIOR_SETTING_COLLECT_PERIOD = 1;//1-采样周期
    private static final int SENIOR_SETTING_TRANSMIT_VOLTAGE = 2;//2-发射电压
    private static final int SENIOR_SETTING_TRANSMIT_CHANNEL = 3;//3-发射管
    private static final int SENIOR_SETTING_RECEIVE_CHANNEL = 4;//4-接收管
    private static final int SENIOR_SETTING_PANDING_VALUE = 5;//5-判定值
    private static final int SENIOR_SETTING_Rule = 6;//6-检测规则

    private View mView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Kept so that showKeyBoard opens a new keyboard only when none is showing, and so that
     * onKeyOk can read the value typed into it.
     */
    private Dlg_CommKeyboard mKeyboardDialog = null;
    private Dlg_ParaSet10_Senior_T0 m_T0Dialog;
    /**
     * T0 as text. It is filled by initData or by the T0 event, and copied into mT0EditText.
     */
    private String mT0;
    /**
     * The current spinner positions. Apart from the socket period, saveSettingData2SP writes these
     * fields and not the spinners' own selections.
     */
    private int mWaveFormNumPosition;
    private int mCollectPeriodPosition;
    private int mTransmitVoltagePosition;
    private int mTransmitChannelPosition;
    private int mReceiveChannelPosition;
    private int mPanDingPosition;
    private int mnRulePosition = 0;
    /**
     * Bundle keys written by getInstance and read back in onCreateView and onActivityCreated.
     */
    private static final String ARG_IS_CREATE_NEW_BUTTON_CLICKED="isCreateNewButtonClicked";
    private static final String ARG_HAS_DATA="hasData";
    /**
     * hasData true with isCreateNewButtonClicked false means a saved record is being viewed
     * read-only. Every other combination makes the screen editable.
     */
    private boolean isCreateNewButtonClicked = false;
    private boolean hasData = false;
    /**
     * The four decision limits behind etVc1, etVc2, etAc1 and etAc2. initPanDingView shows "---"
     * for a Vc limit below 0.1 and for an Ac limit below 1.0.
     */
    private float mfShengSuPD1 = 0.0f;
    private float mfShengSuPD2 = 0.0f;
    private float mfBoFuPD1 = 0.0f;
    private float mfBoFuPD2 = 0.0f;
    /**
     * dfz formats the Ac limits with two decimals and dfn formats the Vc limits with three: 95.0f
     * shows as "95.00" and 4.1f as "4.100".
     */
    public DecimalFormat dfz = new DecimalFormat("0.00");
    public DecimalFormat dfn = new DecimalFormat("0.000");
    @BindView(R.id.btn_para_senior_back) Button btnParaSeniorBack;
    @BindView(R.id.toolbar) ZView_Act_Comm_Title toolbar;
    @BindView(R.id.btn_gainT0) Button mT0Button;
    @BindView(R.id.btn_para_senior_ensure) Button mSureButton;
    @BindView(R.id.sp_caiyang_cycle) ZView_ParaSpinner mCollectPeriodSpinner;
    @BindView(R.id.sp_vol_send) ZView_ParaSpinner mTransmitVoltageSpinner;
    @BindView(R.id.sp_bo_lenth) ZView_ParaSpinner mWaveFormNumSpinner;
    @BindView(R.id.sp_send_guan) ZView_ParaSpinner mTransmitChannelSpinner;
    @BindView(R.id.sp_receive_guan) ZView_ParaSpinner mReceiveChannelSpinner;
    @BindView(R.id.sp_rule_curve) ZView_ParaSpinner sp_rule_curve;
    @BindView(R.id.et_Vc1) EditText etVc1;
    @BindView(R.id.et_Vc2) EditText etVc2;
    @BindView(R.id.et_Ac1) EditText etAc1;
    @BindView(R.id.et_Ac2) EditText etAc2;
    @BindView(R.id.rl_Vc1) RelativeLayout rlVc1;
    @BindView(R.id.rl_Vc2) RelativeLayout rlVc2;
    @BindView(R.id.rl_Ac1) RelativeLayout rlAc1;
    @BindView(R.id.rl_Ac2) RelativeLayout rlAc2;

    @BindView(R.id.sp_decide) ZView_ParaSpinner spDecide;

    @BindView(R.id.btn_para_senior_default) Button mDefaultValueButton;
    @BindView(R.id.tv_belling_reset) TextView tvBellingReset;

    @BindView(R.id.et_belling_reset) EditText mT0EditText;

    @BindView(R.id.TogBtnZhaungpei) CheckBox TogBtnZhaungpei;
    @BindView(R.id.mLayZPS) LinearLayout mLayZPS;

    /**
     * The flags go into the arguments Bundle so that onCreateView can read them; creating the
     * fragment without arguments would make getArguments() null there.
     */
    public static Fra_Sample_Para_SeniorSetting getInstance(boolean isCreateNewButtonClicked, boolean hasData) {
        Fra_Sample_Para_SeniorSetting seniorSettingFragment = new Fra_Sample_Para_SeniorSetting();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_CREATE_NEW_BUTTON_CLICKED, isCreateNewButtonClicked);
        bundle.putBoolean(ARG_HAS_DATA, hasData);
        seniorSettingFragment.setArguments(bundle);
        return seniorSettingFragment;
    }

    /**
     * The flags are read before inflating because initView, which runs later, depends on them to
     * choose the data source and the read-only state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreateNewButtonClicked = getArguments().getBoolean(ARG_IS_CREATE_NEW_BUTTON_CLICKED);
        hasData = getArguments().getBoolean(ARG_HAS_DATA);
        mView = inflater.inflate(R.layout.fragment_fra_sample_para_senior_setting_new, container, false);
        // After this call every @BindView field is set and the nine click listeners are attached.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 与 onActivityCreated 的注册成对：视图每次重建都重新注册
        EventBus.getDefault().unregister(this);
        // After this, the bound fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * The ButterKnife binder routes clicks from these nine ids here, and this switches on the id.
     * The five text fields open the keyboard both here and through onFocusChange; showKeyBoard
     * skips opening when a keyboard is already showing.
     */
    @OnClick({R.id.btn_gainT0, R.id.btn_para_senior_ensure, R.id.btn_para_senior_back, R.id.btn_para_senior_default, R.id.et_Vc1, R.id.et_Vc2, R.id.et_Ac1, R.id.et_Ac2, R.id.et_belling_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gainT0:
                onT0ButtonClickView();
                break;

            case R.id.et_belling_reset:
                onT0EditTextChangedFocusView();
                break;

            case R.id.et_Vc1:
                onVc1EditTextChangedFocusView();
                break;

            case R.id.et_Vc2:
                onVc2EditTextChangedFocusView();
                break;

            case R.id.et_Ac1:
                onAc1EditTextChangedFocusView();
                break;

            case R.id.et_Ac2:
                onAc2EditTextChangedFocusView();
                break;

            case R.id.btn_para_senior_default:
                onDefaultButtonClickView();
                break;

            case R.id.btn_para_senior_ensure:
                onEnsureButtonClickView();
                break;

            case R.id.btn_para_senior_back:
                onCancelButtonClickView();
                break;

            default:
                break;

        }
    }

    /**
     * Sets the title, subscribes to the T0 event, and reads the create-new flag from the arguments
     * again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSettingTitle(getString(R.string.senior_setting));
        // 在此注册、在 onDestroyView 注销，视图不在时 T0 事件不会再到 onSetT0EditText
        EventBus.getDefault().register(this);
        isCreateNewButtonClicked = getArguments().getBoolean(ARG_IS_CREATE_NEW_BUTTON_CLICKED);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Base_Fragment obtains its presenter from this factory.
     */
    @Override
    protected Pre_Frag_Senior createPresenter() {
        return new Pre_Frag_Senior();
    }

    /**
     * initData must run first: the spinners select the positions it loads, and initPanDingView
     * prints the limits it computes. initPanDingView also needs mPanDingPosition before the
     * decision spinner is built.
     */
    @Override
    protected void initView() {
        initData();
        mT0EditText.setOnFocusChangeListener(this);
        // mT0 is always set by initData, so this shows a number and not "null".
        mT0EditText.setText(mT0 + "");
        initPanDingView();
        setParamSpinner(mCollectPeriodSpinner, getString(R.string.senior_setting_cycle), Const_SampleParam.m_strCyCycle, SENIOR_SETTING_COLLECT_PERIOD);
        setParamSpinner(mTransmitVoltageSpinner, getString(R.string.senior_setting_trimit_vol), Const_SampleParam.m_strSendVol, SENIOR_SETTING_TRANSMIT_VOLTAGE);
        setParamSpinner(sp_rule_curve, getString(R.string.senior_setting_test_rule), Const_SampleParam.m_strRule, SENIOR_SETTING_Rule);
        Log.e("Robin仪器类型",  Utl_YiQiType.getYiQiType());
           // Each listed type gets its own waveform-length, transmit and receive option arrays.
           // For any other type string, these three spinners get no options, adapter or listener
           // here.
           if (Utl_YiQiType.getYiQiType().equals("U96") || Utl_YiQiType.getYiQiType().equals("U96S")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U96, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U96, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U96, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("U93")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U93, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U93, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U93, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("U81")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U81, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U81, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U81, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("U82")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U82, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U82, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U82, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("F800")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_F800, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_F800, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_F800, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("U91")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U91, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U91, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U91, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("U92")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_U92, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U92, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U92, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("F900")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_F900, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_F900, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_F900, SENIOR_SETTING_RECEIVE_CHANNEL);
        } else if (Utl_YiQiType.getYiQiType().equals("JK-U01")) {
            setParamSpinner(mWaveFormNumSpinner, getString(R.string.senior_setting_wave_pointnum), Const_SampleParam.mArrBoLenth_JKU01, SENIOR_SETTING_WAVEFORM_NUM);
            setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_JKU01, SENIOR_SETTING_TRANSMIT_CHANNEL);
            setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_JKU01, SENIOR_SETTING_RECEIVE_CHANNEL);
        }
        // Built after the channel spinners; its listener calls initPanDingView, which needs the
        // limit views bound, and they already are.
        setParamSpinner(spDecide, getString(R.string.collect_decision_value), Const_SampleParam.m_strDecideType, SENIOR_SETTING_PANDING_VALUE);
        // Viewing a saved record: every editor below except the limit fields is disabled, and
        // initPanDingView has already disabled those.
        if (hasData && !isCreateNewButtonClicked) {
            disableView();
        }
        // The checkbox row is shown only for F900 and U91. For these the listener is attached
        // before setChecked, so the initial state is written back through it.
        if(Utl_YiQiType.getYiQiType().equals("F900") || Utl_YiQiType.getYiQiType().equals("U91")){
            mLayZPS.setVisibility(View.VISIBLE);
            TogBtnZhaungpei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked is stored as "0" and unchecked as "1".
                    SpUtils.putStringToSp("zhuangpeishi",isChecked ? "0" : "1");
                }
            });
            TogBtnZhaungpei.setChecked(SpUtils.getSpString("zhuangpeishi").equals("0"));
        } else {
            mLayZPS.setVisibility(View.GONE);
            // Every other type has "1" stored and the box unchecked, and no listener is attached.
            SpUtils.putStringToSp("zhuangpeishi","1");
            TogBtnZhaungpei.setChecked(false);
        }
    }

    /**
     * Chooses the data source for every position and for T0, then derives the limits. Viewing
     * saved data reads the shared record; creating or editing reads preferences, for example
     * waveform_num 1 → mWaveFormNumPosition 1.
     */
    private void initData() {
        if (hasData && !isCreateNewButtonClicked) {
            mT0 = Bean_CeQueInfoOP.getInstance().getT0Modify() + "";
            // The record holds the collect length itself, not its position, so this searches
            // DATA_LENTH for it. If no entry matches, mWaveFormNumPosition keeps its previous
            // value.
            for (int i = 0; i < Const_SampleParam.DATA_LENTH.length; i++) {
                if (Const_SampleParam.DATA_LENTH[i] == Bean_CeQueInfoOP.getInstance().getCollectLength()) {
                    mWaveFormNumPosition = i;
                    break;
                }
            }
            // Period, voltage, the two channel numbers and the decision type in the record are
            // used directly as spinner positions.
            mCollectPeriodPosition = (int) Bean_CeQueInfoOP.getInstance().getPeriod();
            mTransmitVoltagePosition = (int) Bean_CeQueInfoOP.getInstance().getTransmitVoltage();
            mTransmitChannelPosition = (int) Bean_CeQueInfoOP.getInstance().getChannelNO()[0];
            mReceiveChannelPosition = (int) Bean_CeQueInfoOP.getInstance().getChannelNO()[1];
            mPanDingPosition = Bean_CeQueInfoOP.getInstance().getbShengParamLJZ();
        } else {
            mT0 = SpUtils.getSpFloat("t0") + "";
            mWaveFormNumPosition = SpUtils.getSpInt("waveform_num");
            mCollectPeriodPosition = SpUtils.getSpInt("collect_period");
            mTransmitVoltagePosition = SpUtils.getSpInt("transmit_voltage");
            mTransmitChannelPosition = SpUtils.getSpInt("transmit_channel");
            mReceiveChannelPosition = SpUtils.getSpInt("receive_channel");
            mPanDingPosition = SpUtils.getSpInt("pan_ding_type");
        }
        // Runs last because the limits it sets depend on mPanDingPosition, which both branches
        // above assign.
        initPanDingData();
    }

    /**
     * Can run more than once: the decision spinner's listener calls it again after each selection.
     * Limit fields are editable only when the decision type is not 0 and the screen is not in
     * read-only view mode.
     */
    private void initPanDingView() {
        etVc1.setOnFocusChangeListener(this);
        etVc2.setOnFocusChangeListener(this);
        etAc1.setOnFocusChangeListener(this);
        etAc2.setOnFocusChangeListener(this);
        if (mPanDingPosition == 0) {
            setPanDingEnable(false);
        } else {
            if (hasData && !isCreateNewButtonClicked) {
                setPanDingEnable(false);
            } else {
                setPanDingEnable(true);
            }
        }

        // Values under the field's lower bound print "---". The type-0 limits are 0.0f, so all
        // four fields show "---".
        if (mfShengSuPD1 < 0.1f) {
            etVc1.setText("---");
        } else {
            etVc1.setText(dfn.format(mfShengSuPD1));
        }
        if (mfShengSuPD2 < 0.1f) {
            etVc2.setText("---");
        } else {
            etVc2.setText(dfn.format(mfShengSuPD2));
        }
        if (mfBoFuPD1 < 1.0f) {
            etAc1.setText("---");
        } else {
            etAc1.setText(dfz.format(mfBoFuPD1));
        }
        if (mfBoFuPD2 < 1.0f) {
            etAc2.setText("---");
        } else {
            etAc2.setText(dfz.format(mfBoFuPD2));
        }
    }

    /**
     * The row layouts are enabled and disabled together with their EditTexts.
     */
    private void setPanDingEnable(boolean bEnable) {
        etVc1.setEnabled(bEnable);
        etVc2.setEnabled(bEnable);
        etAc1.setEnabled(bEnable);
        etAc2.setEnabled(bEnable);
        rlVc1.setEnabled(bEnable);
        rlVc2.setEnabled(bEnable);
        rlAc1.setEnabled(bEnable);
        rlAc2.setEnabled(bEnable);
    }

    /**
     * Used only in read-only view mode. It does not touch the limit fields (initPanDingView
     * handles those), the checkbox or the back button, and only the two action buttons get the
     * grey text colour.
     */
    private void disableView() {
        mT0EditText.setEnabled(false);
        mT0Button.setEnabled(false);
        mWaveFormNumSpinner.setEnabled(false);
        mCollectPeriodSpinner.setEnabled(false);
        mTransmitVoltageSpinner.setEnabled(false);
        mTransmitChannelSpinner.setEnabled(false);
        mReceiveChannelSpinner.setEnabled(false);
        sp_rule_curve.setEnabled(false);
        spDecide.setEnabled(false);
        // rgb(192,192,192) is a light grey.
        int color = Color.rgb(192, 192, 192);
        mDefaultValueButton.setEnabled(false);
        mDefaultValueButton.setTextColor(color);
        mSureButton.setEnabled(false);
        mSureButton.setTextColor(color);
    }

    /**
     * Limit sources by case: saved data with create-new and type 1 gives 4.1, 4.2, 95 and 101;
     * saved data viewed gives the record's values for any type; no data with type 1 gives the
     * record's values; type 0 without a saved record being viewed gives zeros. Any other type
     * leaves the fields unchanged.
     */
    private void initPanDingData() {
        if (hasData) {
            if (isCreateNewButtonClicked) { //点击新建按钮
                if (mPanDingPosition == 0) {
                    mfShengSuPD1 = 0.0f;
                    mfShengSuPD2 = 0.0f;
                    mfBoFuPD1 = 0.0f;
                    mfBoFuPD2 = 0.0f;

                } else if (mPanDingPosition == 1) {
                    mfShengSuPD1 = 4.1f;
                    mfShengSuPD2 = 4.2f;
                    mfBoFuPD1 = 95.0f;
                    mfBoFuPD2 = 101.0f;
                }
            } else {
                // When viewing, the record's limits are used whatever the decision type is.
                mfShengSuPD1 = Bean_CeQueInfoOP.getInstance().getfShengSuPD1();
                mfShengSuPD2 = Bean_CeQueInfoOP.getInstance().getfShengSuPD2();
                mfBoFuPD1 = Bean_CeQueInfoOP.getInstance().getfBoFuPD1();
                mfBoFuPD2 = Bean_CeQueInfoOP.getInstance().getfBoFuPD2();
            }
        } else {
            if (mPanDingPosition == 0) {
                mfShengSuPD1 = 0.0f;
                mfShengSuPD2 = 0.0f;
                mfBoFuPD1 = 0.0f;
                mfBoFuPD2 = 0.0f;

            } else if (mPanDingPosition == 1) {
                // With no saved data, type 1 reads the record, which the decision spinner's
                // listener may have just filled with the 4.1/4.2/95/101 defaults.
                mfShengSuPD1 = Bean_CeQueInfoOP.getInstance().getfShengSuPD1();
                mfShengSuPD2 = Bean_CeQueInfoOP.getInstance().getfShengSuPD2();
                mfBoFuPD1 = Bean_CeQueInfoOP.getInstance().getfBoFuPD1();
                mfBoFuPD2 = Bean_CeQueInfoOP.getInstance().getfBoFuPD2();
            }
        }
    }

    /**
     * Sets the title, options and adapter, selects the position field chosen by index, and then
     * installs a listener that writes selections back to that field. Calling it again on the same
     * spinner replaces its adapter and listener.
     */
    private void setParamSpinner(final ZView_ParaSpinner spinner, String Title, String[] Options, final int index) {
        spinner.setTitle(Title);
        spinner.setOptions(Options);
        spinner.setAdapter(new Adt_ParaSpinner(getActivity(), android.R.layout.simple_spinner_item, Options));
        switch (index) {
            case SENIOR_SETTING_WAVEFORM_NUM:
                spinner.setSelection(mWaveFormNumPosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The field is stored in every mode; the channel coupling below applies
                        // only while editing.
                        mWaveFormNumPosition = position;
                        if (!hasData || isCreateNewButtonClicked) {
                            // Example: choosing position 3 sets transmit 0 and receive 2, rebuilds
                            // both channel spinners so they select those positions, and then locks
                            // them.
                            if (mWaveFormNumPosition == 3) {//该波形长度下发射、接收管自动设置
                                mTransmitChannelPosition = 0;
                                mReceiveChannelPosition = 2;
                                setParamSpinner(mTransmitChannelSpinner, getString(R.string.senior_setting_trimit_channel), Const_SampleParam.m_strSendTD_U96, SENIOR_SETTING_TRANSMIT_CHANNEL);
                                setParamSpinner(mReceiveChannelSpinner, getString(R.string.senior_setting_receive_channel), Const_SampleParam.m_strReceiveTD_U96, SENIOR_SETTING_RECEIVE_CHANNEL);
                                mTransmitChannelSpinner.setEnabled(false);
                                mReceiveChannelSpinner.setEnabled(false);
                            } else {
                                // Any other length unlocks the channel spinners but leaves their
                                // positions as they are.
                                mTransmitChannelSpinner.setEnabled(true);
                                mReceiveChannelSpinner.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case SENIOR_SETTING_COLLECT_PERIOD:
                spinner.setSelection(mCollectPeriodPosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mCollectPeriodPosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case SENIOR_SETTING_TRANSMIT_VOLTAGE:
                spinner.setSelection(mTransmitVoltagePosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mTransmitVoltagePosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case SENIOR_SETTING_TRANSMIT_CHANNEL:
                spinner.setSelection(mTransmitChannelPosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Keeps transmit ≤ receive. Example: with receive at 2, picking 3 shows
                        // the alert and moves the spinner back to 2. The position 2 equals
                        // mReceiveChannelPosition, so it passes this same check.
                        if (position > mReceiveChannelPosition) {//发射管大于接收管，提示警告
                            uiDialog(getString(R.string.alert_trimitval_less_receiveval));
                            spinner.setSelection(mReceiveChannelPosition);
                            return;
                        } else {
                            spinner.setSelection(position);
                            mTransmitChannelPosition = position;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case SENIOR_SETTING_RECEIVE_CHANNEL:
                spinner.setSelection(mReceiveChannelPosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Mirror of the transmit rule, keeping receive ≥ transmit. Example: with
                        // transmit at 1, picking 0 shows the alert and resets the spinner to 1.
                        if (position < mTransmitChannelPosition) {//接收管小于发射管，提示警告
                            uiDialog(getString(R.string.alert_trimitval_than_receiveval));
                            spinner.setSelection(mTransmitChannelPosition);
                            return;
                        } else {
                            spinner.setSelection(position);
                            mReceiveChannelPosition = position;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                break;
            case SENIOR_SETTING_PANDING_VALUE:
                spinner.setSelection(mPanDingPosition);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is stored before the flag logic and the reload, because
                        // initPanDingData and initPanDingView both branch on it.
                        mPanDingPosition = position;
                        // m_bZiDingYi is a static flag: the first switch to type 1 after type 0
                        // loads the default limits into the shared record, and further type-1
                        // selections keep the stored values.
                        // 只看已有数据时不改共享记录里存的判定值
                        if (mPanDingPosition == 1 && (Const_SampleParam.m_bZiDingYi == true) && (!hasData || isCreateNewButtonClicked)) {
                            Bean_CeQueInfoOP.getInstance().setfShengSuPD1(4.1f);
                            Bean_CeQueInfoOP.getInstance().setfShengSuPD2(4.2f);
                            Bean_CeQueInfoOP.getInstance().setfBoFuPD1(95.0f);
                            Bean_CeQueInfoOP.getInstance().setfBoFuPD2(101.0f);
                            Const_SampleParam.m_bZiDingYi = false;
                        } else if (mPanDingPosition == 0) {
                            Const_SampleParam.m_bZiDingYi = true;
                        }
                        // Recomputes the limits for the new type and redraws and re-enables the
                        // four fields. Example: with no data, a switch from 0 to 1 shows 4.100,
                        // 4.200, 95.00 and 101.00.
                        initPanDingData();
                        initPanDingView();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            case SENIOR_SETTING_Rule:
                // The rule comes from the project record, not from a position field. Each
                // selection is persisted at once to preferences and to that record, independent of
                // the confirm button.
                spinner.setSelection(Bean_ProjectInfoOP.getInstance().getRule());
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        SpUtils.putIntToSp("RULE_TYPE", position);
                        Bean_ProjectInfoOP.getInstance().setRule(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The T0 dialog receives the positions currently on screen, not the saved ones. A new dialog
     * is built only when none is showing.
     */
    public void onT0ButtonClickView() {
        if (m_T0Dialog == null || !m_T0Dialog.isShowing()) {
            m_T0Dialog = new Dlg_ParaSet10_Senior_T0(getView().getContext(), mTransmitVoltagePosition, mWaveFormNumPosition,
                    mTransmitChannelPosition, mReceiveChannelPosition, mCollectPeriodPosition);
            m_T0Dialog.setCanceledOnTouchOutside(false);
            m_T0Dialog.show();
        }
    }

    public void onT0EditTextChangedFocusView() {
        // The Cons_EditTextType codes are the field ids that onKeyOk switches on; each must match
        // its case there.
        String[] rangValue = {"-99.99", "99.99"};
        // Field code BELLINGRESET is sent back to onKeyOk to route the value to mT0EditText.
        // Negative values and a decimal point are allowed.
        showKeyBoard(getString(R.string.senior_setting_t0), mT0EditText.getText().toString(), null, Cons_EditTextType.BELLINGRESET, rangValue, true, true);
    }

    public void onVc1EditTextChangedFocusView() {
        // The keyboard gets the same 0.100–10.000 bounds that onEnsureButtonClickView checks again
        // before saving.
        String[] rangValue = {"0.100", "10.000"};
        showKeyBoard(getString(R.string.senior_setting_shengsu_lingjieone), etVc1.getText().toString(), null, Cons_EditTextType.VC1, rangValue, true, true);
    }

    public void onVc2EditTextChangedFocusView() {
        String[] rangValue = {"0.100", "10.000"};
        showKeyBoard(getString(R.string.senior_setting_shengsu_lingjietwo), etVc2.getText().toString(), null, Cons_EditTextType.VC2, rangValue, true, true);
    }

    public void onAc1EditTextChangedFocusView() {
        // The Ac bounds are 1.00–200.00, the same limits checked at confirm time.
        String[] rangValue = {"1.00", "200.00"};
        showKeyBoard(getString(R.string.senior_setting_bofu_lingjieone), etAc1.getText().toString(), null, Cons_EditTextType.AC1, rangValue, true, true);
    }

    public void onAc2EditTextChangedFocusView() {
        String[] rangValue = {"1.00", "200.00"};
        showKeyBoard(getString(R.string.senior_setting_bofu_lingjietwo), etAc2.getText().toString(), null, Cons_EditTextType.AC2, rangValue, true, true);
    }

    /**
     * Changes only spinner selections and the T0 text. The position fields change only through the
     * spinners' listeners, and nothing is saved until confirm.
     */
    public void onDefaultButtonClickView() {
        mT0EditText.setText("10.00");//只能2位小数
        mWaveFormNumSpinner.setSelection(1);
        mCollectPeriodSpinner.setSelection(5);
        mTransmitVoltageSpinner.setSelection(2);
        mTransmitChannelSpinner.setSelection(0);

        // U96 types default the receive channel to position 2, the other listed types to 0. For an
        // unlisted type the receive spinner keeps its current selection.
        if(Utl_YiQiType.getYiQiType().equals("U96") || Utl_YiQiType.getYiQiType().equals("U96S")){
            mReceiveChannelSpinner.setSelection(2);
        }else if(Utl_YiQiType.getYiQiType().equals("U93") || Utl_YiQiType.getYiQiType().equals("U81") || Utl_YiQiType.getYiQiType().equals("U82")
                || Utl_YiQiType.getYiQiType().equals("F800") || Utl_YiQiType.getYiQiType().equals("U91") || Utl_YiQiType.getYiQiType().equals("U92")
                || Utl_YiQiType.getYiQiType().equals("F900") || Utl_YiQiType.getYiQiType().equals("JK-U01")) {
            mReceiveChannelSpinner.setSelection(0);
        }
    }

    /**
     * Checks run in field order and stop at the first failure, each with its own alert. An empty
     * field fails as empty, and a lone "-" fails as a format error.
     */
    public void onEnsureButtonClickView() {
        if (TextUtils.isEmpty(mT0EditText.getText().toString().trim())) {
            uiDialog(getString(R.string.senior_setting_t0_name) + getString(R.string.alert_notnull));
            return;
        }
        if (mT0EditText.getText().toString().trim().equals("-")) {
            uiDialog(getString(R.string.senior_setting_t0_name) + getString(R.string.alert_format_err));
            return;
        }
        if (TextUtils.isEmpty(etVc1.getText().toString().trim())) {
            uiDialog(getString(R.string.senior_setting_shengsu_pandingone) + getString(R.string.alert_notnull));
            return;
        }
        if (etVc1.getText().toString().trim().equals("-")) {
            uiDialog(getString(R.string.senior_setting_shengsu_pandingone) + getString(R.string.alert_format_err));
            return;
        }
        if (TextUtils.isEmpty(etVc2.getText().toString().trim())) {
            uiDialog(getString(R.string.senior_setting_shengsu_pandingtwo) + getString(R.string.alert_notnull));
            return;
        }
        if (etVc2.getText().toString().trim().equals("-")) {
            uiDialog(getString(R.string.senior_setting_shengsu_pandingtwo) + getString(R.string.alert_format_err));
            return;
        }
        if (TextUtils.isEmpty(etAc1.getText().toString().trim())) {
            uiDialog(getString(R.string.senior_setting_bofu_pandingone) + getString(R.string.alert_notnull));
            return;
        }
        if (etAc1.getText().toString().trim().equals("-")) {
            uiDialog(getString(R.string.senior_setting_bofu_pandingone) + getString(R.string.alert_format_err));
            return;
        }
        if (TextUtils.isEmpty(etAc2.getText().toString().trim())) {
            uiDialog(getString(R.string.senior_setting_bofu_pandingtwo) + getString(R.string.alert_notnull));
            return;
        }
        if (etAc2.getText().toString().trim().equals("-")) {
            uiDialog(getString(R.string.senior_setting_bofu_pandingtwo) + getString(R.string.alert_format_err));
            return;
        }
        // Range checks run only when Vc1 is not "---". With Vc1 shown as "---", the other three
        // fields are not parsed, and the limit fields keep their loaded values. Otherwise another
        // field still showing "---" gets its range alert.
        if (!etVc1.getText().toString().trim().equals("---")) {
            // Example: "12.5" is above 10.000 and shows the Vc1 range alert. "4.100" is stored as
            // 4.1f in mfShengSuPD1.
            if (Float.parseFloat(etVc1.getText().toString().trim()) < 0.100f || Float.parseFloat(etVc1.getText().toString().trim()) > 10.000f) {
                uiDialog(getString(R.string.senior_setting_shengsu_pandingone_range));
                return;
            } else {
                mfShengSuPD1 = Float.parseFloat(etVc1.getText().toString().trim());
            }

            // Once Vc1 passes, a remaining "---" is tested first, so it shows the range alert
            // before Float.parseFloat could see it.
            if (etVc2.getText().toString().trim().equals("---") || Float.parseFloat(etVc2.getText().toString().trim()) < 0.100f || Float.parseFloat(etVc2.getText().toString().trim()) > 10.000f) {
                uiDialog(getString(R.string.senior_setting_shengsu_pandingtwo_range));
                return;
            } else {
                mfShengSuPD2 = Float.parseFloat(etVc2.getText().toString().trim());
            }

            if (etAc1.getText().toString().trim().equals("---") || Float.parseFloat(etAc1.getText().toString().trim()) < 1.00f || Float.parseFloat(etAc1.getText().toString().trim()) > 200.00f) {
                uiDialog(getString(R.string.senior_setting_bofu_pandingone_range));
                return;
            } else {
                mfBoFuPD1 = Float.parseFloat(etAc1.getText().toString().trim());
            }

            if (etAc2.getText().toString().trim().equals("---") || Float.parseFloat(etAc2.getText().toString().trim()) < 1.00f || Float.parseFloat(etAc2.getText().toString().trim()) > 200.00f) {
                uiDialog(getString(R.string.senior_setting_bofu_pandingtwo_range));
                return;
            } else {
                mfBoFuPD2 = Float.parseFloat(etAc2.getText().toString().trim());
            }
        }


        // listener comes from Base_Fragment. The switch back is requested before the values are
        // saved, and saving still runs when listener is null.
        if (listener != null) {
            listener.showSettingFragment(true);
        }
        saveSettingData2SP();
    }

    /**
     * Nothing is saved; the edited positions remain only in this fragment's fields.
     */
    public void onCancelButtonClickView() {
        if (listener != null) {
            listener.showSettingFragment(false);
        }
    }

    /**
     * Writes the same values to three places: the shared record, the preferences that initData
     * reads in edit mode, and the socket bean. T0 is parsed again from the field text.
     */
    private void saveSettingData2SP() {
        Bean_CeQueInfoOP.getInstance().setT0Modify(Float.parseFloat(mT0EditText.getText().toString().trim()));
        // The record receives the first element of the byte array that Util_BytesTransUtil returns
        // for the period position.
        Bean_CeQueInfoOP.getInstance().setPeriod(Util_BytesTransUtil.getInstance().getBytes(mCollectPeriodPosition)[0]);
        Bean_CeQueInfoOP.getInstance().setTransmitVoltage((short) mTransmitVoltagePosition);
        // 存所选序号对应的采样长度值，initData 按 DATA_LENTH 的值找回序号
        Bean_CeQueInfoOP.getInstance().setCollectLength(Const_SampleParam.DATA_LENTH[mWaveFormNumPosition]);
        // Positions are narrowed to byte; for example, transmit 0 and receive 2 are stored as (0,
        // 2).
        Bean_CeQueInfoOP.getInstance().setChannelNO((byte) mTransmitChannelPosition, (byte) mReceiveChannelPosition);
        Bean_CeQueInfoOP.getInstance().setbShengParamLJZ((byte) mPanDingPosition);
        Bean_CeQueInfoOP.getInstance().setfShengSuPD1(mfShengSuPD1);
        Bean_CeQueInfoOP.getInstance().setfShengSuPD2(mfShengSuPD2);
        Bean_CeQueInfoOP.getInstance().setfBoFuPD1(mfBoFuPD1);
        Bean_CeQueInfoOP.getInstance().setfBoFuPD2(mfBoFuPD2);

        SpUtils.putFloatToSp("t0", Float.parseFloat(mT0EditText.getText().toString().trim()));
        SpUtils.putIntToSp("waveform_num", mWaveFormNumPosition);
        SpUtils.putIntToSp("collect_period", mCollectPeriodPosition);
        SpUtils.putIntToSp("transmit_voltage", mTransmitVoltagePosition);
        SpUtils.putIntToSp("transmit_channel", mTransmitChannelPosition);
        SpUtils.putIntToSp("receive_channel", mReceiveChannelPosition);
        SpUtils.putIntToSp("pan_ding_type", mPanDingPosition);

        // The channel code is the two positions joined as text, so transmit 0 and receive 2 give
        // "02".
        Bean_SocketDataOp.getInstance().setbChannelNo(mTransmitChannelPosition + "" + mReceiveChannelPosition);
        Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) mWaveFormNumPosition);
        // The socket period is taken from the spinner's current selection, not from
        // mCollectPeriodPosition.
        Bean_SocketDataOp.getInstance().setPeriod((byte) mCollectPeriodSpinner.getSelectedItemPosition());
    }

    /**
     * Every caller here passes null for strType. The OK listener is registered after show, so
     * onKeyOk gets the field code nEtType back when the user confirms.
     */
    private void showKeyBoard(String strKeyTitle, String strValue, String[] strType, int nEtType, String[] strRangValue, boolean bMinus, boolean bPoint) {
        if (mKeyboardDialog == null || !mKeyboardDialog.isShowing()) {
            mKeyboardDialog = new Dlg_CommKeyboard(getActivity(), nEtType, strValue, strType, strRangValue, bMinus, bPoint);
            mKeyboardDialog.show();
            mKeyboardDialog.SetKeyTitle(strKeyTitle);
            mKeyboardDialog.OnKeyOkListener(this);
        }
    }

    /**
     * Both buttons only dismiss, and touching outside also dismisses. Callers return right after
     * this, so nothing else waits for the alert.
     */
    private void uiDialog(String tips) {
        final Dlg_Comm_MsgAlert10 tipsDialog = new Dlg_Comm_MsgAlert10(getActivity(), getString(R.string.alert_title), tips, false);
        tipsDialog.setCanceledOnTouchOutside(true);
        tipsDialog.show();
        tipsDialog.SetButtonYes(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.SetButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tipsDialog.dismiss();
            }
        });
    }

    /**
     * Keeps mT0 and the field in step. ThreadMode.MAIN delivers the event on the main thread, so
     * the view can be changed from any posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetT0EditText(EvtB_Frag_ParaSet10_Senior_T0Chg t0ChangedEvent) {
        mT0 = t0ChangedEvent.getT0();
        mT0EditText.setText(mT0);
    }

    /**
     * nByte is the field code that showKeyBoard gave the dialog. T0 and the Ac fields use 2 as
     * Carry's second argument and the Vc fields use 3, in line with their two- and three-decimal
     * range strings. Each case writes its field and then dismisses the dialog.
     */
    @Override
    public void onKeyOk(int nByte) {
        switch (nByte) {
            case Cons_EditTextType.BELLINGRESET: //T0
                if (mKeyboardDialog != null) {
                    // Double.valueOf parses the dialog's text; the result is turned into text by
                    // appending an empty string.
                    mT0EditText.setText(Math_ZhaoShouBo.getInstance().Carry(Double.valueOf(mKeyboardDialog.getEdValue()), 2) + "");
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.VC1: //声速判定值1
                if (mKeyboardDialog != null) {
                    etVc1.setText(Math_ZhaoShouBo.getInstance().Carry(Double.valueOf(mKeyboardDialog.getEdValue()), 3) + "");
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.VC2: //声速判定值2
                if (mKeyboardDialog != null) {
                    etVc2.setText(Math_ZhaoShouBo.getInstance().Carry(Double.valueOf(mKeyboardDialog.getEdValue()), 3) + "");
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.AC1: //波幅判定值1
                if (mKeyboardDialog != null) {
                    etAc1.setText(Math_ZhaoShouBo.getInstance().Carry(Double.valueOf(mKeyboardDialog.getEdValue()), 2) + "");
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.AC2: //波幅判定值2
                if (mKeyboardDialog != null) {
                    etAc2.setText(Math_ZhaoShouBo.getInstance().Carry(Double.valueOf(mKeyboardDialog.getEdValue()), 2) + "");
                    mKeyboardDialog.dismiss();
                }
                break;
            // Cancel closes the dialog without changing any field.
            case Cons_EditTextType.CANCEL: //取消
                if (mKeyboardDialog != null) {
                    mKeyboardDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Acts only when a field gains focus, opening the same keyboard that a click opens. Losing
     * focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_belling_reset:
                    onT0EditTextChangedFocusView();
                    break;

                case R.id.et_Vc1:
                    onVc1EditTextChangedFocusView();
                    break;

                case R.id.et_Vc2:
                    onVc2EditTextChangedFocusView();
                    break;

                case R.id.et_Ac1:
                    onAc1EditTextChangedFocusView();
                    break;

                case R.id.et_Ac2:
                    onAc2EditTextChangedFocusView();
                    break;

                default:
                    break;
            }
        }
    }
}
