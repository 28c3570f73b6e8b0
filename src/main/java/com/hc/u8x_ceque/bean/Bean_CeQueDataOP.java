/*
 * Keeps one list of point records and moves it between a binary file and memory. Both parse
 * overloads clear the list, skip the first 2076 bytes (the second overload skips extra ones too)
 * and read getRecordNum() records of 8500 bytes each, so Bean_CeQueInfoOP must already hold the
 * record count. saveDetectionDefectData2File writes each record back through SaveFile4_4 in the
 * same field order. initDetectionDefectData fills a record from live state held in
 * Bean_SocketDataOp, Bean_CeQueInfoOP, the shared Bean_CeQueData and Bean_CursorInfo.
 */
package com.hc.u8x_ceque.bean;

import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

public class Bean_CeQueDataOP {        //缺陷数据操作
    private static Bean_CeQueDataOP mInstance = null;
    /**
     * Created lazily by parse and emptied at the start of each parse, so parsing a missing file
     * leaves it empty rather than null; setDetectionDefectDataList replaces it with the caller's
     * list.
     */
    private LinkedList<Bean_CeQueData> mDetectionDefectDataList = null;      //缺陷数据链表
    private DecimalFormat dfs;

    /**
     * dfs is built once per instance as a two-digit, zero-padded number format.
     */
    private Bean_CeQueDataOP() {
        if (dfs == null)
            dfs = new DecimalFormat("00");
    }

    /**
     * Lazily created single instance shared by all callers.
     */
    public static Bean_CeQueDataOP getInstance() {
        if (mInstance == null) {
            mInstance = new Bean_CeQueDataOP();
        }
        return mInstance;
    }

    /**
     * Fills the list from strPath. A missing file leaves it empty, and a read error is printed
     * while the records parsed before it stay in the list.
     */
    public void parse(String strPath) {
        File file = new File(strPath);
        if (mDetectionDefectDataList == null)
            mDetectionDefectDataList = new LinkedList<Bean_CeQueData>();
        else
            mDetectionDefectDataList.clear();
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // skip may skip fewer bytes than asked, so the loop keeps skipping the remainder
                // until one call covers it.
                int nSkip = 2076;
                int nFound = (int) fis.skip(nSkip);
                while (nFound < nSkip) {
                    nSkip -= nFound;
                    nFound = (int) fis.skip(nSkip);
                }
                // The record count comes from Bean_CeQueInfoOP, not from the file length, so it
                // must be loaded first; the reads follow the field order of Bean_CeQueData.
                for (int i = 0; i < Bean_CeQueInfoOP.getInstance().getRecordNum(); i++) {
                    Bean_CeQueData cequeData = new Bean_CeQueData();
                    cequeData.sequenceNumber = Util_FileUtil.readFile(fis, 8);
                    cequeData.reservedOne = Util_FileUtil.readFile(fis, 62);		//预留62字节
                    cequeData.bExcptFlag = Util_FileUtil.readFile(fis, 1);		//是否异常
                    cequeData.validPoint = Util_FileUtil.readFile(fis, 1);		//是否为有效测点
                    cequeData.baseLine = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));			//基线
                    cequeData.amp = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));				//音峰幅值
                    cequeData.sonicTimeSite = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));		//声时位置
                    cequeData.sonicAmplitudeSite = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));	//声幅位置
                    cequeData.measureDistance = Util_BytesTransUtil.getInstance().getInt(Util_FileUtil.readFile(fis, 4));	//测距
                    cequeData.fCeDianWZ = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));			//测点位置
                    cequeData.adDelay = Util_BytesTransUtil.getInstance().getInt(Util_FileUtil.readFile(fis, 4));				//延时时间
                    cequeData.sonicTime = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));				//声时
                    cequeData.sonicSpeed = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));				//声速
                    cequeData.sonicAmplitude = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));			//声幅
                    cequeData.fPinLv = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));					//频率
                    cequeData.sYuZhi = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));					//阈值
                    cequeData.reservedThree = Util_FileUtil.readFile(fis, 198);		//预留198字节

                    // 8192 bytes decode to 4096 short samples.
                    cequeData.waveFormData = Util_BytesTransUtil.getInstance().Bytes2Shorts(Util_FileUtil.readFile(fis, 8192));		//波形数据
                    // A new Bean_CeQueData is created per record, so list entries are distinct
                    // objects.
                    mDetectionDefectDataList.add(cequeData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same decoding as parse(String), but it begins lLen bytes further in and returns lLen + 2076
     * plus the size of each read. With lLen 0 and three records that is 2076 + 3 × 8500 = 27576.
     * The total counts requested sizes, stops growing where an exception ends reading, and stays 0
     * if the file does not exist.
     */
    public long parse(String strPath, long lLen) {
        File file = new File(strPath);
        long lRelLen = 0;
        if (mDetectionDefectDataList == null)
            mDetectionDefectDataList = new LinkedList<Bean_CeQueData>();
        else
            mDetectionDefectDataList.clear();
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The skip loop below reduces nSkip, so lRelLen takes the full offset before it
                // runs.
                long nSkip = lLen + 2076;
                lRelLen += nSkip;
                long nFound = fis.skip(nSkip);
                while (nFound < nSkip) {
                    nSkip -= nFound;
                    nFound = fis.skip(nSkip);
                }
                for (int i = 0; i < Bean_CeQueInfoOP.getInstance().getRecordNum(); i++) {
                    Bean_CeQueData cequeData = new Bean_CeQueData();
                    cequeData.sequenceNumber = Util_FileUtil.readFile(fis, 8);
                    lRelLen += 8;
                    cequeData.reservedOne = Util_FileUtil.readFile(fis, 62);		//预留62字节
                    lRelLen += 62;
                    cequeData.bExcptFlag = Util_FileUtil.readFile(fis, 1);    //是否异常
                    lRelLen += 1;
                    cequeData.validPoint = Util_FileUtil.readFile(fis, 1);    //是否为有效测点
                    lRelLen += 1;
                    cequeData.baseLine = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));        //基线
                    lRelLen += 2;
                    cequeData.amp = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));                //音峰幅值
                    lRelLen += 2;
                    cequeData.sonicTimeSite = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));        //声时位置
                    lRelLen += 2;
                    cequeData.sonicAmplitudeSite = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));    //声幅位置
                    lRelLen += 2;
                    cequeData.measureDistance = Util_BytesTransUtil.getInstance().getInt(Util_FileUtil.readFile(fis, 4));    //测距
                    lRelLen += 4;
                    cequeData.fCeDianWZ = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));            //测点位置
                    lRelLen += 4;
                    cequeData.adDelay = Util_BytesTransUtil.getInstance().getInt(Util_FileUtil.readFile(fis, 4));                //延时时间
                    lRelLen += 4;
                    cequeData.sonicTime = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));                //声时
                    lRelLen += 4;
                    cequeData.sonicSpeed = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));                //声速
                    lRelLen += 4;
                    cequeData.sonicAmplitude = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));            //声幅
                    lRelLen += 4;
                    cequeData.fPinLv = Util_BytesTransUtil.getInstance().getFloat(Util_FileUtil.readFile(fis, 4));                    //频率
                    lRelLen += 4;
                    cequeData.sYuZhi = Util_BytesTransUtil.getInstance().getShort(Util_FileUtil.readFile(fis, 2));                    //阈值
                    lRelLen += 2;
                    cequeData.reservedThree = Util_FileUtil.readFile(fis, 198);        //预留198字节
                    lRelLen += 198;
                    cequeData.waveFormData = Util_BytesTransUtil.getInstance().Bytes2Shorts(Util_FileUtil.readFile(fis, 8192));
                    lRelLen += 8192;
                    mDetectionDefectDataList.add(cequeData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lRelLen;
    }

    /**
     * Returns the live list, not a copy; changes made through it reach later saves.
     */
    public LinkedList<Bean_CeQueData> getDetectionDefectDataList() {
        return mDetectionDefectDataList;
    }

    public void setDetectionDefectDataList(
            LinkedList<Bean_CeQueData> list) {
        mDetectionDefectDataList = list;
    }

    /**
     * @param strProPath 工程路径
     * @param strGjPath  管节文件夹名称
     */
    public void saveDetectionDefectData2File(String strProPath, String strGjPath) {
        int i = 0;
        if (mDetectionDefectDataList != null) {
            for (i = 0; i < mDetectionDefectDataList.size(); i++) {
                Bean_CeQueData cequeData = mDetectionDefectDataList.get(i);
                if (cequeData != null)
                    saveTsDataStFile(strProPath, strGjPath, cequeData);
            }
        }
    }

    /**
     * @param strProPath   工程路径
     * @param strGJName    管节文件夹名称
     * @param cequeData 测缺数据
     */
    private void saveTsDataStFile(String strProPath, String strGJName,
                                  Bean_CeQueData cequeData) {
        ArrayList<byte[]> mTestLineDataList = new ArrayList<byte[]>();
        mTestLineDataList.add(cequeData.sequenceNumber);
        mTestLineDataList.add(cequeData.reservedOne);
        mTestLineDataList.add(cequeData.bExcptFlag);
        mTestLineDataList.add(cequeData.validPoint);
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.baseLine));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.amp));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sonicTimeSite));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sonicAmplitudeSite));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.measureDistance));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.fCeDianWZ));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.adDelay));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sonicTime));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sonicSpeed));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sonicAmplitude));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.fPinLv));
        mTestLineDataList.add(Util_BytesTransUtil.getInstance().getBytes(cequeData.sYuZhi));
        mTestLineDataList.add(cequeData.reservedThree);
        // Shorter waveforms are zero-padded to 4096 samples so the record keeps its size; longer
        // arrays are written whole.
        if (cequeData.waveFormData.length < 4096) {
            // 波形不足4096点时补零
            short[] shorts = new short[4096];
            System.arraycopy(cequeData.waveFormData, 0, shorts, 0, cequeData.waveFormData.length);
            mTestLineDataList.add(Util_BytesTransUtil.getInstance().Shorts2Bytes(shorts));
        } else {
            mTestLineDataList.add(Util_BytesTransUtil.getInstance().Shorts2Bytes(cequeData.waveFormData));
        }
        try {
            Util_FileUtil.getInstance().SaveFile4_4(mTestLineDataList, strProPath,
                    strGJName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param layerIndex 层数
     * @return Bean_CeQueData
     */
    public Bean_CeQueData initDetectionDefectData(Bean_CeQueData
                                                          cequeData, int layerIndex, short[] waveData, short nBaseLine, Math_ZhaoShouBo SettingZhaoData, boolean isEmptyPoint) {// 获取测距、声速、声时、声幅等相关参数
        // Fills and returns the record that was passed in. An empty point zeroes the caller's
        // waveData in place, marks the point invalid and clears every numeric field except
        // baseLine. sequenceNumber and the reserved arrays are never touched, and waveFormData
        // ends up referring to waveData itself rather than a copy.
        if (isEmptyPoint) {
            for (int i = 0; i < waveData.length; i++) {
                waveData[i] = 0;
            }
            cequeData.bExcptFlag[0] = 0;
            cequeData.validPoint[0] = 0;
            cequeData.baseLine = nBaseLine;
            cequeData.amp = 0;
            cequeData.sonicTimeSite = 0;
            cequeData.sonicAmplitudeSite = 0;
            cequeData.measureDistance = 0;
            cequeData.fCeDianWZ = 0;
            cequeData.adDelay = 0;
            cequeData.sonicTime = 0;
            cequeData.sonicSpeed = 0;
            cequeData.sonicAmplitude = 0;
            cequeData.fPinLv = 0;
            cequeData.sYuZhi = 0;
            cequeData.waveFormData = waveData;
        } else {
            // A measured point takes amplitude and delay from Bean_SocketDataOp, and sonic time,
            // amplitude and frequency from the shared Bean_CeQueData. The threshold comes from
            // Math_ZhaoShouBo and both cursor indices from Bean_CursorInfo.
            cequeData.bExcptFlag[0] = 0;
            cequeData.validPoint[0] = 1;
            cequeData.baseLine = nBaseLine;
            cequeData.amp = Bean_SocketDataOp.getInstance().getAMP();
            // Distance grows by one step per layer: base 1000, step 50 and layerIndex 2 give 1100,
            // and this value is also written into the shared record.
            cequeData.measureDistance = Bean_CeQueInfoOP.getInstance().getsCeJu() + Bean_CeQueInfoOP.getInstance().getsCeJuZL() * layerIndex;
            Bean_CeQueData.getInstance().measureDistance = cequeData.measureDistance;
            cequeData.fCeDianWZ = 0;
            cequeData.adDelay = Bean_SocketDataOp.getInstance().getAdDelay();
            // With that distance of 1100 and a sonic time of 275, the speed below is 4.0; a zero
            // sonic time gives speed 0 instead of a division by zero.
            cequeData.sonicTime = Bean_CeQueData.getInstance().sonicTime;
            // 声速按本点的测距计算（共用实例的声速是按上一点的测距算的）
            cequeData.sonicSpeed = cequeData.sonicTime == 0.0f ? 0.0f : cequeData.measureDistance / cequeData.sonicTime;
            cequeData.sonicAmplitude = Bean_CeQueData.getInstance().sonicAmplitude;
            cequeData.fPinLv = Bean_CeQueData.getInstance().fPinLv;
            // Cast to short to match the 2-byte threshold field written to file.
            cequeData.sYuZhi = (short) Math_ZhaoShouBo.getInstance().nYuZhi;
            cequeData.waveFormData = waveData;
            cequeData.sonicTimeSite = Bean_CursorInfo.getInstance().getnSTSite();
            cequeData.sonicAmplitudeSite = Bean_CursorInfo.getInstance().getnSASite();
        }
        return cequeData;
    }
}
