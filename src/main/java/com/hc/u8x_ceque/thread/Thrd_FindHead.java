/*
 * Runs the automatic head search on its own thread. It sets the acquisition period to 8 for the
 * search, then tries five AD delays at maximum amplitude until isBoXingValid sees a signal. Next
 * it moves the amplitude up or down by getPouMianBoXingState's verdict, and at the end it shifts
 * the AD delay by the start index found. Each setting change is pushed through RefreshData before
 * Bean_CeQueData is analysed. The shared Base_App flag m_bFindHead is polled as a cancel signal
 * and cleared at the end, and progress goes to the Handler as what 3 messages.
 */
package com.hc.u8x_ceque.thread;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;

import hc.service.CommandInfo;
import hc.service.RemoteManager;

import java.util.Date;

public class Thrd_FindHead extends Thread {
    /**
     * Sample index where the waveform first deviates from baseLine by 200 or more.
     * getPouMianBoXingState writes it, and the end of findHeadThread turns it into extra AD delay;
     * it stays 0 if no analysis stored one.
     */
    int nArrSTSite = 0;

    private Handler mHandler;

    /**
     * Reused across sendCollectCmd calls: it is handed to InitCollectCommand and replaced by what
     * that returns.
     */
    private CommandInfo mCommandInfo = new CommandInfo();

    Base_App mBaseApp = Base_App.getInstance();

    public Thrd_FindHead(Handler handler) {
        mHandler = handler;
    }

    /**
     * Runs the whole search on this thread; the Handler receives the progress messages and the
     * final arg1 -1 message from here.
     */
    @Override public void run() {
        long nBeginTime = new Date().getTime();
        findHeadThread();
        long nEndTime = new Date().getTime();
    }

    /**
     * Sends the collect command (only if m_bReceiveData is already true), marks the search active,
     * waits 150 ms, sets m_bReceiveData and marks the state again. Any exception is swallowed, so
     * callers cannot tell whether the refresh happened.
     */
    private void RefreshData(int nTimes) {
        try {
            sendCollectCmd();
            RemoteManager.mProxy.setFindHeadState(true, false);
            ThreadSleep(50 * 3);
            mBaseApp.m_bReceiveData = true;

            RemoteManager.mProxy.setFindHeadState(true, true);
        } catch (Exception e) {

        }
    }

    public void findHeadThread() {
        // The saved period is clamped to at least 2. This value is restored in finally and indexes
        // m_strCyCycleFloat for the delay conversion, so it must be a valid index of that array.
        int nZhouQi = Bean_SocketDataOp.getInstance().getPeriod();
        if (nZhouQi < 2) {
            nZhouQi = 2;
        }
        int i, nArrBoXingState = -1;
        boolean bFindHeadFinish = false;
        int nAmpValue = 0;
        int nZengYi = 0;
        int nProess = 0;
        try {

            RefreshData(1);
            nProess = 0;
            // The step is one eleventh of the amplitude range, by integer division: with nMaxAmp
            // 120 and nMinAmp 10 the step is 10 and the first amplitude tried later is 110. If
            // nMinAmp is 0, the start value equals nMaxAmp, so the second loop stops on its first
            // pass.
            nZengYi = (Base_App.nMaxAmp - Base_App.nMinAmp) / (16 - 5);
            nAmpValue = Base_App.nMaxAmp - Base_App.nMinAmp;
            // The five AD delays tried in turn are 0, 800, 1600, 2400 and 3200.
            final int[] sNeedSetArrYanShi = { 0, 25 * 32, 50 * 32, 75 * 32, 100 * 32 };
            // 找头期间临时使用周期 8，结束后还原
            Bean_SocketDataOp.getInstance().setPeriod((byte) 8);
            sendShowProess(nProess);
            // Each pass adds 5 to progress, so this loop reports at most 25.
            for (i = 0; i < sNeedSetArrYanShi.length; i++) {
                if (!mBaseApp.m_bFindHead) {
                    //要在这个地方返回 否则要等5次循环才会返回
                    break;
                }
                Bean_SocketDataOp.getInstance().setAdDelay((short) sNeedSetArrYanShi[i]);
                Bean_SocketDataOp.getInstance().setAMP((short) Base_App.nMaxAmp);
                RefreshData(1);
                // isBoXingValid returns only -1 or 2, so a break here always leads to state 2
                // below.
                nArrBoXingState = isBoXingValid();
                nProess += 5;
                sendShowProess(nProess);
                if (nArrBoXingState >= 0) {
                    //波形有效，需要计算延时并退出
                    bFindHeadFinish = false;
                    break;
                }
            }

            // Also taken when the search is cancelled before any delay is tried, since the state
            // is still -1; the delay then becomes 0 and the amplitude nMinAmp.
            if (nArrBoXingState == -1) {
                //表示波形无效 延时设为0、幅值设为最小值
                bFindHeadFinish = true;
                Bean_SocketDataOp.getInstance().setAdDelay(0);
                Bean_SocketDataOp.getInstance().setAMP((short) Base_App.nMinAmp);
                nArrBoXingState = 1;
            } else {
                nArrBoXingState = 2;
            }
            sendShowProess(nProess);

            //波形无效 直接退出 波形有效走下面的流程
            int arrAmp[] = new int[3];
            // Up to 16 amplitude adjustments; at 5 per pass, progress could reach 25 + 80 = 105,
            // which sendShowProess caps at 100.
            for (i = 0; i < 16; i++) {
                if (bFindHeadFinish) {
                    break;
                }
                if (!mBaseApp.m_bFindHead) {
                    break;
                }
                nProess += 5;
                sendShowProess(nProess);
                if (nAmpValue != Base_App.nMaxAmp && nAmpValue != Base_App.nMinAmp) {
                    if (nArrBoXingState == 2) {
                        Bean_SocketDataOp.getInstance().setAMP((short) (byte) (nAmpValue));
                    } else if (nArrBoXingState == 1) {
                        //成功找头
                        bFindHeadFinish = true;
                    } else if (nArrBoXingState == 0 || nArrBoXingState == -1) {
                        Bean_SocketDataOp.getInstance().setAMP((short) (byte) (nAmpValue));
                    }
                } else {
                    //如果是max或者min 直接结束
                    bFindHeadFinish = true;
                }
                // The amplitude is pushed even on a pass that is about to finish, so the hardware
                // keeps the last value chosen.
                RefreshData(1);

                // Keeps the last three amplitudes: a run like 60, 70, 60 means the value is
                // bouncing between two steps, so the smaller, 60, is applied and the search ends.
                // On the first two passes the older slots still hold 0, so a match there needs an
                // amplitude of 0.
                arrAmp[2] = arrAmp[1];
                arrAmp[1] = arrAmp[0];
                arrAmp[0] = nAmpValue;
                //幅度来回震荡时取较小的幅度结束寻头
                if (arrAmp[0] == arrAmp[2]) {
                    Bean_SocketDataOp.getInstance()
                            .setAMP((short) (byte) (arrAmp[0] < arrAmp[1] ? arrAmp[0] : arrAmp[1]));
                    bFindHeadFinish = true;
                }

                if (bFindHeadFinish) {
                    break;
                }
                // Analysis starts at index 40, the same offset isBoXingValid skips, and updates
                // nArrSTSite unless the result is -1.
                nArrBoXingState = getPouMianBoXingState(40);

                // 2 means too large, so step down; 0 or -1 means too small, so step up. Both clamp
                // to the range, and a clamped value ends the search on the next pass through the
                // max/min check.
                if (nArrBoXingState == 2) {
                    nAmpValue -= nZengYi;
                    if (nAmpValue <= Base_App.nMinAmp) {
                        nAmpValue = Base_App.nMinAmp;
                    }
                } else if (nArrBoXingState == 1) {
                    //幅度合适，保持不变
                } else if (nArrBoXingState == 0 || nArrBoXingState == -1) {
                    nAmpValue += nZengYi;
                    if (nAmpValue >= Base_App.nMaxAmp) {
                        nAmpValue = Base_App.nMaxAmp;
                    }
                }
                if (bFindHeadFinish) {
                    break;
                }
            }
            nProess = 100;
            sendShowProess(nProess);
            int nDelayTime;
            // 起始位置换算到当前周期下的采样点位置
            short nSTSite = (short) (int) (nArrSTSite * 2.0 / Const_SampleParam.m_strCyCycleFloat[nZhouQi]);
            // Only a start beyond sample 200 moves the delay. The excess times the cycle value is
            // added to the current AD delay, so the example above adds (600 - 200) * 1.0 = 400.
            if (nSTSite > 200) {
                int nDefaultTime = 1;

                short nRealDelay = (short) Bean_SocketDataOp.getInstance().getAdDelay();
                nDelayTime = (int) ((nSTSite - 200)
                *

                Const_SampleParam.m_strCyCycleFloat[nZhouQi]
                /
                nDefaultTime);
                nRealDelay += nDelayTime;

                // A fixed correction is taken off: 10 for period 3, 30 for period 2 (the lowest
                // after the clamp), none for other periods; the result is floored at 0.
                int nOffere = 0;
                if (nZhouQi == 3) {
                    nOffere = 10;
                } else if (nZhouQi <= 2) {
                    nOffere = 30;
                }
                Log.d("HeadWare", "计算的nOffere：" + nOffere);
                nRealDelay -= nOffere;
                if (nRealDelay <= 0) {
                    nRealDelay = 0;
                }
                Log.d("HeadWare", "计算的nYanShi：" + nRealDelay);
                Bean_SocketDataOp.getInstance().setAdDelay(nRealDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //还原采集周期 找头完毕后还原采集
            Bean_SocketDataOp.getInstance().setPeriod((byte) nZhouQi);
            RefreshData(1);
            //隐藏加载界面
            try {
                //退出找头流程 无论结果怎么样
                RemoteManager.mProxy.setFindHeadState(false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same what as the progress messages; arg1 -1 marks the end, a value sendShowProess
            // never sends because progress stays between 0 and 100.
            Message msg = Message.obtain();
            msg.arg1 = -1;
            msg.what = 3;
            mHandler.sendMessage(msg);
            // m_bReceiveData is set before sendCollectCmd, which sends nothing while it is false.
            mBaseApp.m_bFindHead = false;
            mBaseApp.m_bReceiveData = true;
            //找头时的帧不再续发，重新下发采集命令恢复采集
            sendCollectCmd();
        }
    }

    public void ThreadSleep(long nTime) {
        try {
            Thread.sleep(nTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts samples from index 40 up to five before the end that lie more than 130 below
     * baseLine. More than 20 such samples gives 2, otherwise -1, and a waveform of 45 samples or
     * fewer always gives -1.
     */
    private int isBoXingValid() {
        int i;
        int nBoXingDaYuYuZhiCnt = 0;
        for (i = 40; i < Bean_CeQueData.getInstance().waveFormData.length - 5; i++) {
            if (Bean_CeQueData.getInstance().waveFormData[i]
                    < (Bean_CeQueData.getInstance().baseLine - 130)) {
                nBoXingDaYuYuZhiCnt++;
            }
        }
        if (nBoXingDaYuYuZhiCnt <= 20) {
            //波形无效
            return -1;
        } else {
            return 2;
        }
    }

    /**
     * Returns -1 if at most 2 samples from nBeginNidx lie more than 150 below baseLine, or if the
     * cursor's nSASite is 10 or less. Otherwise it takes d, the deviation from baseLine of the
     * sample at nSASite: over 280 gives 2; 200 or less, or no start found, gives 0; and 200 < d ≤
     * 280 with a start gives 1 (for example, 250).
     */
    private int getPouMianBoXingState(int nBeginNidx) {
        int i;
        int nBoXingMaxCnt = 0;
        int nBoXingDaYuYuZhiCnt = 0;
        int nret = 0; //2：幅度过大，减小幅度；1：合适，退出；0：幅度不够，继续增幅
        int nSTSite = 0;
        for (i = nBeginNidx; i < Bean_CeQueData.getInstance().waveFormData.length - 5; i++) {
            if (Bean_CeQueData.getInstance().waveFormData[i]
                    < (Bean_CeQueData.getInstance().baseLine - 150)) {
                nBoXingDaYuYuZhiCnt++;
            }

            if (Math.abs(Bean_CeQueData.getInstance().waveFormData[i]
                    - Bean_CeQueData.getInstance().baseLine) >= 200) {
                if (nSTSite == 0) {
                    nSTSite = i;
                }
            }
            if (Bean_CeQueData.getInstance().waveFormData[i] < 50) {
                nBoXingMaxCnt++;
            }
        }

        // nSASite comes from Bean_CursorInfo, not from this scan, and is used as an index into
        // waveFormData, so it must lie within the array.
        int nSASite = Bean_CursorInfo.getInstance().getnSASite();

        //波形上的点太少了，不算 或者最大值的位置不在第10下标后（因为有可能边界是最大值）
        if (nBoXingDaYuYuZhiCnt <= 2 || nSASite <= 10) {
            return -1;
        }
        if (Math.abs(Bean_CeQueData.getInstance().waveFormData[nSASite]
                - Bean_CeQueData.getInstance().baseLine) > 280) {
            nret = 2;
        } else {
            if (nSTSite == 0 ||
                    Math.abs(Bean_CeQueData.getInstance().waveFormData[nSASite]
                            - Bean_CeQueData.getInstance().baseLine) <= 200) {
                nret = 0;
            } else {
                if (Math.abs(Bean_CeQueData.getInstance().waveFormData[nSASite]
                        - Bean_CeQueData.getInstance().baseLine) > 200 &&
                        Math.abs(Bean_CeQueData.getInstance().waveFormData[nSASite]
                                - Bean_CeQueData.getInstance().baseLine) <= 280) {
                    nret = 1;
                }
            }
        }
        // Every result past the early -1 is 0, 1 or 2, so a 0 verdict also stores its start index
        // here.
        if (nret >= 0) {
            //好用的波形才记录起始位置信息
            nArrSTSite = nSTSite;
        }
        return nret;
    }

    private void sendShowProess(int nProess) {
        // Caps progress at 100, then posts it as arg1 of a what 3 message taken from the Message
        // pool.
        if (nProess > 100) {
            nProess = 100;
        }
        Message msg = Message.obtain();
        msg.arg1 = nProess;
        msg.what = 3;
        mHandler.sendMessage(msg);
    }

    private void sendCollectCmd() {

        // Rebuilds the command from the current Bean_SocketDataOp settings, so the period, delay
        // and amplitude set above are included; the data length comes from DATA_LENTH at the
        // wave-length index.
        mCommandInfo = Bean_SocketDataOp.getInstance().InitCollectCommand(mCommandInfo);
        mCommandInfo.nTDSelect = Bean_SocketDataOp.getInstance().getnWorkPattern();
        mCommandInfo.nAllDataLength =
                Const_SampleParam.DATA_LENTH[Bean_SocketDataOp.getInstance().getnWaveLenthIndex()];

        try {
            // Nothing is sent while m_bReceiveData is false, and a RemoteException is only
            // printed.
            if (mBaseApp.m_bReceiveData) {
                RemoteManager.mProxy.sampleCtrl(mBaseApp.isCollectStart, mCommandInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
}
