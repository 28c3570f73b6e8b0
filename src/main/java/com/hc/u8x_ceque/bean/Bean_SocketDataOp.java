/*
 * Keeps the current transmit settings in a shared instance and copies them into a CommandInfo for
 * the collect command. A channel code such as "11" maps through mCannelNoMap to an index from 0 to
 * 5. That index picks a one-hot work-pattern bit and the slot in the six-entry gain and delay
 * arrays that setAMP and setAdDelay update. So setbChannelNo must run before setAMP or setAdDelay
 * for their values to land in that channel's slot. InitCollectCommand then reads all six gains and
 * delays, the period, the data length and the pattern.
 */
package com.hc.u8x_ceque.bean;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.constant.Const_SampleParam;

import hc.service.CommandInfo;

import java.util.HashMap;
import java.util.Map;

public class Bean_SocketDataOp {
    private static Bean_SocketDataOp instance;

    /**
     * Static and filled again by every constructor call; putting the same keys only overwrites
     * them, so the six entries stay the same.
     */
    public static Map<String, Integer> mCannelNoMap = new HashMap<>();       // 通道的名称与序号之间的映射
    private String strChannel = "02";                         // 当前的发射通道
    /**
     * The default 0x04 equals 1 << 2, which matches the default channel "02".
     */
    private byte nWorkPattern = 0x04;                        // 当前的发射通道对应的协议的数据
    private byte nZhouQi = 3;                                // 当前发射的周期（index）
    private byte nWaveLenthIndex = 1;                       // 当前发射的波长index；
    /**
     * Six slots, indexed by the mCannelNoMap value of the channel in use.
     */
    public byte[] bArrTDZengYi = {Base_App.nMinAmp, Base_App.nMinAmp, Base_App.nMinAmp,
            Base_App.nMinAmp, Base_App.nMinAmp, Base_App.nMinAmp};      // 下发增益的数组
    public int[] nArrTDYanShi = new int[6];                                     // 下发延时的数组
    public short nTDZengYi = Base_App.nMinAmp;                       // 当前的增益
    public int nAdDelay = 0;                                // 当前的延时

    /**
     * Public, so objects besides the getInstance one can exist; they share the static map but keep
     * their own arrays.
     */
    public Bean_SocketDataOp() {
        initCannelNo();
    }

    public static Bean_SocketDataOp getInstance() {
        if (instance == null)
            instance = new Bean_SocketDataOp();
        return instance;
    }

    private static void initCannelNo() {
        mCannelNoMap.put("00", 0);
        mCannelNoMap.put("01", 1);
        mCannelNoMap.put("02", 2);
        mCannelNoMap.put("11", 3);
        mCannelNoMap.put("12", 4);
        mCannelNoMap.put("22", 5);
    }

    // -------------------------------------
    public void setbChannelNo(String strChannelNo) {
        if (mCannelNoMap.containsKey(strChannelNo)) {
            strChannel = strChannelNo;
            // For example, "11" maps to 3 and gives 0x08. An unknown code is ignored, and the
            // previous channel and pattern stay.
            nWorkPattern = (byte) (0x01 << mCannelNoMap.get(strChannelNo));
        }
    }

    public String getbChannelNo() {
        return strChannel;
    }

    public byte getnWorkPattern() {
        return nWorkPattern;
    }

    public void setnWaveLenthIndex(byte nWaveLenthIndex) {
        this.nWaveLenthIndex = nWaveLenthIndex;
    }

    public byte getnWaveLenthIndex() {
        return nWaveLenthIndex;
    }

    /**
     * Values below 2 are raised to 2, so 0 or -5 become 2; there is no upper bound.
     */
    public void setPeriod(byte nZhouQiNum) {
        if (nZhouQiNum < 2)
            nZhouQiNum = 2;


        nZhouQi = nZhouQiNum;
    }

    public byte getPeriod() {
        return nZhouQi;
    }

    public void setAMP(short ynTDZengYi) {
        nTDZengYi = ynTDZengYi;
        // The byte cast keeps the low 8 bits, so gains above 127 are stored negative in the array
        // while nTDZengYi keeps the full short.
        bArrTDZengYi[Bean_SocketDataOp.mCannelNoMap.get(strChannel)] = (byte) nTDZengYi;
    }

    public short getAMP() {
        return nTDZengYi;
    }

    public void setAdDelay(int ynAdDelay) {
        nAdDelay = ynAdDelay;
        nArrTDYanShi[Bean_SocketDataOp.mCannelNoMap.get(strChannel)] = ynAdDelay;
        // Also copies the delay into Bean_CeQueData's shared instance, so both hold the same
        // value.
        Bean_CeQueData.getInstance().adDelay = nAdDelay;
    }

    public int getAdDelay() {
        return nAdDelay;
    }

    public CommandInfo InitCollectCommand(CommandInfo onwCommandInfo) {
        // 采集命令将数据封装为结构体的对象
        onwCommandInfo.nZhouQiNidx = nZhouQi;

        // Slot order follows the map: "00"→1_2, "01"→1_3, "02"→1_4, "11"→2_3, "12"→2_4, "22"→3_4.
        onwCommandInfo.nZhengYi1_2 = bArrTDZengYi[0];
        onwCommandInfo.nZhengYi1_3 = bArrTDZengYi[1];
        onwCommandInfo.nZhengYi1_4 = bArrTDZengYi[2];
        onwCommandInfo.nZhengYi2_3 = bArrTDZengYi[3];
        onwCommandInfo.nZhengYi2_4 = bArrTDZengYi[4];
        onwCommandInfo.nZhengYi3_4 = bArrTDZengYi[5];

        onwCommandInfo.nYanShi1_2 = nArrTDYanShi[0];
        onwCommandInfo.nYanShi1_3 = nArrTDYanShi[1];
        onwCommandInfo.nYanShi1_4 = nArrTDYanShi[2];
        onwCommandInfo.nYanShi2_3 = nArrTDYanShi[3];
        onwCommandInfo.nYanShi2_4 = nArrTDYanShi[4];
        onwCommandInfo.nYanShi3_4 = nArrTDYanShi[5];

        // The wavelength index selects an entry of nArrDataLenthNidx, narrowed to a byte; the
        // index must lie within that array.
        onwCommandInfo.nDataLenth = (byte) Const_SampleParam.nArrDataLenthNidx[nWaveLenthIndex];
        onwCommandInfo.nTDSelect = nWorkPattern;
        return onwCommandInfo;
    }
}
