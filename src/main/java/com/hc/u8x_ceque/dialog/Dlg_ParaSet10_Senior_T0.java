/*
 * Runs a temporary acquisition on the remote sampling service and shows the measured sonic time
 * and amplitude. It temporarily replaces settings on the shared Bean_SocketDataOp singleton with
 * its own. The constructor saves the previous values, and stopCJ puts them back. startCollect
 * registers mCJHandler with RemoteListener. Message 0 triggers onReceiveCollectData, which plots
 * the latest shared waveform and analyses it. Message 1 triggers stopCJ. Confirming posts the
 * displayed sonic time on EventBus as EvtB_Frag_ParaSet10_Senior_T0Chg. Base_App's bfT0Flag and
 * isCollectStart mark the run while it is active.
 */
package com.hc.u8x_ceque.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueDataOP;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.eventbus.EvtB_Frag_ParaSet10_Senior_T0Chg;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.zview.ZView_Sample_SingleWaveForm;

import hc.service.CommandInfo;
import hc.service.RemoteListener;
import hc.service.RemoteManager;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Dlg_ParaSet10_Senior_T0 extends Dialog implements View.OnClickListener {

    private Base_App mBaseApplication;
    private LinkedList<Bean_SampleDataInfo> mCollectDataList;
    private CommandInfo mCommandInfo;
    private ZView_Sample_SingleWaveForm mSingleWaveFormView;
    private TextView mSonicAmplitudeScaleTextView;
    private TextView mSonicTimeTextView;
    private TextView mSonicAmplitudeTextView;
    private DecimalFormat dft = null;
    private DecimalFormat dfz = null;
    /**
     * Created without a Looper, so it is bound to the looper of the thread that builds the dialog.
     * Message handling runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mCJHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onReceiveCollectData();
                    break;
                case 1:
                    stopCJ();
                    break;

            }
        }
    };
    private final Context mContext;
    private final short[] m_BefWaveData;
    private final int m_nAdDelay;
    private int m_nBefWaveLenthIndex;
    private String m_strBefChannelNo;
    private int m_nBefPeriod;
    private int m_nDianYaIndex;
    private int m_nT0TransmitChannel;
    private int m_nT0ReceiveChannel;
    private int m_nT0CollectPeriod;
    private int m_nWaveFormNumPosition;

    public Dlg_ParaSet10_Senior_T0(Context context, int nDianYaIndex, int nWaveFormNumPosition, int nT0TransmitChannel, int nT0ReceiveChannel, int nT0CollectPeriod) {
        super(context);

        mContext = context;

        // These snapshots are taken before initData overwrites the same settings, and stopCJ
        // restores from them. The waveform keeps the array reference that was current at
        // construction.
        m_BefWaveData = Bean_CeQueData.getInstance().waveFormData;
        m_nAdDelay = Bean_SocketDataOp.getInstance().getAdDelay();
        m_nBefWaveLenthIndex = Bean_SocketDataOp.getInstance().getnWaveLenthIndex();
        m_strBefChannelNo = Bean_SocketDataOp.getInstance().getbChannelNo();
        m_nBefPeriod = Bean_SocketDataOp.getInstance().getPeriod();

        m_nDianYaIndex = nDianYaIndex;
        m_nT0TransmitChannel = nT0TransmitChannel;
        m_nT0ReceiveChannel = nT0ReceiveChannel;
        m_nT0CollectPeriod = nT0CollectPeriod;
        m_nWaveFormNumPosition = nWaveFormNumPosition;
    }

    private void setWindowLayoutParam() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.frag_paraset10_senior_t0);
        super.onCreate(savedInstanceState);

        setWindowLayoutParam();

        // The order matters: startCollect needs the views from initView and the list and
        // mCommandInfo created in initData.
        initView();
        initData();

        startCollect();
    }

    protected void initView() {
        mSingleWaveFormView = (ZView_Sample_SingleWaveForm) findViewById(R.id.clasGraphView);

        mSonicAmplitudeScaleTextView = (TextView) findViewById(R.id.tv_fsa_scale);

        mSonicTimeTextView = (TextView) findViewById(R.id.tv_fST);

        mSonicAmplitudeTextView = (TextView) findViewById(R.id.t0_sonic_amplitudeSite_text_view);

        findViewById(R.id.t0_sure).setOnClickListener(this);

        findViewById(R.id.t0_back).setOnClickListener(this);
    }

    public void initData() {
        if (dft == null) {
            dft = new DecimalFormat("0.0");
        }
        if (dfz == null) {
            dfz = new DecimalFormat("0.00");
        }
        if (mCommandInfo == null) {
            mCommandInfo = new CommandInfo();
        }

        mBaseApplication = Base_App.getInstance();

        mCollectDataList = new LinkedList<>();

        // For this run, the AD delay is zeroed and AMP is set to Base_App.nMinAmp.
        Bean_SocketDataOp.getInstance().setAdDelay(0);

        Bean_SocketDataOp.getInstance().setAMP((short) Base_App.nMinAmp);

        mBaseApplication.bfT0Flag = true;

        // Positions above 2 fall back to 1, so 3 becomes 1. The same value also indexes
        // Const_SampleParam.DATA_LENTH in startCollect.
        if (m_nWaveFormNumPosition > 2) {
            m_nWaveFormNumPosition = 1;
        }

        Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) m_nWaveFormNumPosition);

        // The channel is a string concatenation, so transmit 1 and receive 2 give "12".
        Bean_SocketDataOp.getInstance().setbChannelNo(m_nT0TransmitChannel + "" + m_nT0ReceiveChannel);

        Bean_SocketDataOp.getInstance().setPeriod((byte) m_nT0CollectPeriod);
    }

    public void startCollect() {
        // The handler is registered before sampling starts, so the first data message has
        // somewhere to go.
        RemoteListener.getInstance().Init(mContext, mCJHandler);
        RemoteListener.getInstance().setIsMakeT0(true);

        if (RemoteManager.mProxy == null) {
            RemoteManager.bind(mContext);
        }
        // If mProxy is still null after bind, no command is sent and a toast reports it. The plot
        // is still reset below.
        if (RemoteManager.mProxy != null) {
            // isCollectStart is set before the remote calls. A failed call is only printed, so the
            // flag stays true.
            mBaseApplication.isCollectStart = true;

            int nReadAllLenth = Const_SampleParam.DATA_LENTH[m_nWaveFormNumPosition];
            mCommandInfo = Bean_SocketDataOp.getInstance().InitCollectCommand(
                    mCommandInfo);
            mCommandInfo.nTDSelect = Bean_SocketDataOp.getInstance().getnWorkPattern();
            mCommandInfo.nAllDataLength = nReadAllLenth;

            {
                try {
                    RemoteManager.mProxy.setGaoYaXuHao(m_nDianYaIndex + 1);
                    RemoteManager.mProxy.sampleCtrl(true, mCommandInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(mContext, mContext.getString(R.string.senior_setting_t0_amp_disconn_server), Toast.LENGTH_SHORT).show();
        }

        // Leaves the plot empty with its cursor on until the first data message arrives.
        mCollectDataList.clear();
        onStartCollectView(mCollectDataList);
    }

    public void stopCJ() {
        // The stop command and the restore steps run only when a proxy exists and no
        // RemoteException is thrown. Otherwise the settings from initData stay in place.
        if (RemoteManager.mProxy != null) {
            mCommandInfo = Bean_SocketDataOp.getInstance().InitCollectCommand(
                    mCommandInfo);

            try {
                RemoteManager.mProxy.setGaoYaXuHao(255);
                RemoteManager.mProxy.setJiShenMaiChong(0);
                RemoteManager.mProxy.sampleCtrl(false, mCommandInfo);

                mBaseApplication.isCollectStart = false;


                Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) m_nBefWaveLenthIndex);
                Bean_SocketDataOp.getInstance().setbChannelNo(m_strBefChannelNo);
                Bean_SocketDataOp.getInstance().setPeriod((byte) m_nBefPeriod);

                // AMP is reset to nMinAmp, not to a saved value, because the constructor does not
                // capture it.
                Bean_SocketDataOp.getInstance().setAMP((short) Base_App.nMinAmp);
                Bean_SocketDataOp.getInstance().setAdDelay(m_nAdDelay);

                // Puts the earlier waveform back and reruns CalcHeadWavesNew with the saved
                // period, so the shared data is analysed under the settings it was taken with.
                if (m_BefWaveData != null) {
                    Bean_CeQueData.getInstance().waveFormData = m_BefWaveData;
                    Math_ZhaoShouBo.getInstance().CalcHeadWavesNew(m_nBefPeriod, Bean_CeQueData.getInstance(), true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // These flags are cleared on every path, even when the remote stop was skipped.
        RemoteListener.getInstance().setIsMakeT0(false);

        mBaseApplication.bfT0Flag = false;

        mSingleWaveFormView.setCursorFlag(false);
    }

    public void onReceiveCollectData() {
        short shortData[] = Bean_CeQueData.getInstance().waveFormData;

        if (shortData != null) {
            {
                Bean_SampleDataInfo mCollectDataInfo = new Bean_SampleDataInfo();

                // The last 6 samples are left out, so a 1030-sample array gives points 0–1029-6,
                // which is 1024 points. Each y value is baseLine minus the sample: with baseLine
                // 2048, a sample of 2000 plots as 48.
                for (int j = 0; j < shortData.length - 6; j++) {
                    mCollectDataInfo.addPoint(j, Bean_CeQueData.getInstance().baseLine + (0) - shortData[j]);
                }
                // The list holds one trace at a time; each message replaces the previous one.
                mCollectDataList.clear();
                mCollectDataList.add(mCollectDataInfo);


                // The analysis results go into a new Bean_CeQueData, which then feeds the text
                // views.
                Bean_CeQueData mBean_CEQUEData = new Bean_CeQueData();

                Bean_CeQueDataOP.getInstance().initDetectionDefectData(
                        mBean_CEQUEData, 0,
                        shortData, Bean_CeQueData.getInstance().baseLine,
                        Math_ZhaoShouBo.getInstance(), false);

                onReceiverCollectDataView(mBean_CEQUEData, mCollectDataList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键与"返回"按钮相同：先停止采集、恢复采样参数
        stopCJ();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the listener flag is cleared here. The sampling settings are restored only through
        // stopCJ.
        RemoteListener.getInstance().setIsMakeT0(false);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.t0_sure:
                // Posting and dismissing happen before stopCJ, so the sonic time is read while the
                // last measurement is still shown. Back does the reverse: it stops first, then
                // dismisses.
                onSureButtonClickView();
                stopCJ();
                break;
            case R.id.t0_back:
                stopCJ();
                dismiss();
                break;
        }
    }

    public void onStartCollectView(
            LinkedList<Bean_SampleDataInfo> collectDataList) {
        mSingleWaveFormView.setPointsAndDrawType(collectDataList);
        mSingleWaveFormView.setCursorFlag(true);
    }

    public void onReceiverCollectDataView(Bean_CeQueData detectionCrackDataInfo,
                                          List<Bean_SampleDataInfo> collectDataList) {
        short sAmp = Bean_SocketDataOp.getInstance().getAMP();
        // Non-positive results show fixed "0.0" and "0.00", which match the digit counts of dft
        // and dfz.
        if (detectionCrackDataInfo.sonicTime <= 0) {
            mSonicTimeTextView.setText("0.0");
        } else {
            mSonicTimeTextView.setText(dft.format(detectionCrackDataInfo.sonicTime));
        }
        if (detectionCrackDataInfo.sonicAmplitude <= 0) {
            mSonicAmplitudeTextView.setText("0.00");
        } else {
            mSonicAmplitudeTextView
                    .setText(dfz.format(detectionCrackDataInfo.sonicAmplitude));
        }


        // Gives AMP as an integer percent of the nMinAmp–nMaxAmp range. The float division keeps
        // the fraction before ×100, and the int cast truncates the result. With a range of
        // 100–1100, an AMP of 600 shows 50. Since initData sets AMP to nMinAmp, this shows 0
        // unless AMP is changed elsewhere.
        mSonicAmplitudeScaleTextView.setText(String.valueOf((int) (((float) (sAmp - Base_App.nMinAmp) / (Base_App.nMaxAmp - Base_App.nMinAmp)) * 100f)));

        mSingleWaveFormView.setPointsAndDrawType(collectDataList);
        mSingleWaveFormView.setsAmp(sAmp);
    }

    public void onSureButtonClickView() {
        // Only a non-empty trimmed value is posted. The dialog closes either way.
        if (!TextUtils.isEmpty(mSonicTimeTextView.getText().toString()
                .trim())) {
            EventBus.getDefault().post(new EvtB_Frag_ParaSet10_Senior_T0Chg(mSonicTimeTextView.getText().toString()
                    .trim()));
        }

        this.dismiss();
    }

}
