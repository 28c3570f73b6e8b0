/*
 * Checks that one .UQ component file survives a save and parse through the shared singletons. The
 * test fills the project, info and data beans with known values, and each bean writes its own
 * section into the same file. After checking the size, it overwrites several in-memory values,
 * including the socket bean's channel, period and wave length. Each bean then parses the file in
 * the same order, and every field is compared with what was saved.
 */
package com.hc.u8x_ceque.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.math.Math_RuleManager;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/** .UQ 文件：按 Pre_Sample.saveDataToFile 的顺序保存三段，再按打开文件的顺序解析回来 */
@RunWith(RobolectricTestRunner.class)
public class UqFileTest {

    @Test
    public void savedComponentParsesBackUnchanged() {
        Bean_ProjectInfoOP proj = Bean_ProjectInfoOP.getInstance();
        Bean_CeQueInfoOP info = Bean_CeQueInfoOP.getInstance();
        Bean_CeQueDataOP data = Bean_CeQueDataOP.getInstance();
        proj.setProjectName("大桥工程A");
        proj.setRule(2);
        info.setComponentNO("主梁3号");
        info.setnTestType(0);
        info.setHangNumMax((short) 3);
        info.setLieNumMax((short) 4);
        info.setsCeJu((short) 350);
        info.setsCeJuZL((short) 5);
        info.setTransmitVoltage((short) 2);
        info.setChannelNO((byte) 1, (byte) 2);
        info.setPeriod((byte) 5);
        info.setT0Modify(10.5f);
        info.setfShengSuPD1(3.86f);
        info.setRecordNum((short) 2);
        // Index 2 means 2048 waveform points, matching the 2048-sample arrays built below; parsing
        // must restore it after it is set to 1 further down.
        Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) 2);   // 2048 点
        LinkedList<Bean_CeQueData> list = new LinkedList<>();
        for (int i = 0; i < 2; i++) {
            Bean_CeQueData d = new Bean_CeQueData();
            // The sequence field is the 8-byte form of Math_RuleManager.calculateIndex(i); read
            // back as text it must give "Y01-X01" for i = 0 and "Y01-X02" for i = 1.
            d.sequenceNumber = Util_BytesTransUtil.getInstance().getbComplByte(Math_RuleManager.calculateIndex(i), 8);
            d.baseLine = 544;
            d.amp = 60;
            d.sonicTimeSite = (short) (200 + i);
            d.sonicAmplitudeSite = (short) (210 + i);
            d.measureDistance = 350 + 5 * i;
            d.adDelay = 40;
            d.sonicTime = 87.5f + i;
            // Distance over time, e.g. 350 / 87.5 = 4.0 for the first record; floats are later
            // compared with zero tolerance, so they must survive the file bit for bit.
            d.sonicSpeed = d.measureDistance / d.sonicTime;
            d.sonicAmplitude = 98.25f - i;
            d.fPinLv = 50.5f;
            d.sYuZhi = 29;
            d.waveFormData = new short[2048];
            for (int j = 0; j < 2048; j++) {
                // A sawtooth around the 544 baseline: for i = 0 samples run 519..568, for i = 1
                // they run 519..617.
                d.waveFormData[j] = (short) (544 + (j % 50) * (i + 1) - 25);
            }
            list.add(d);
        }
        data.setDetectionDefectDataList(list);
        String dir = new File(TestBase_App.SD, "HC-U9/测缺数据/大桥工程A").getPath();
        File file = new File(dir, "主梁3号.UQ");
        // Project, info and data sections go into one file in this order, and the parse calls read
        // them back in the same order.
        proj.saveProjectInfo2File(dir, file.getName());
        info.saveDetectionDefectInfo2File(dir, file.getName());
        data.saveDetectionDefectData2File(dir, file.getName());
        // 2076 bytes for the project and info sections plus 8500 bytes per record, so two records
        // give 19076 bytes.
        assertEquals(2076 + 2 * 8500, file.length());

        // 清掉内存中的值，再像打开文件那样解析
        proj.setProjectName("");
        // Each field gets a value different from the saved one, so a section that is not parsed
        // back fails the checks below.
        proj.setRule(0);
        info.setComponentNO("");
        info.setsCeJu((short) 0);
        info.setRecordNum((short) 0);
        info.setPeriod((byte) 3);
        info.setTransmitVoltage((short) 0);
        Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) 1);
        Bean_SocketDataOp.getInstance().setbChannelNo("02");
        proj.Parse(file.getPath());
        info.parse(file.getPath());
        data.parse(file.getPath());

        assertEquals("大桥工程A", proj.getValidProjectName());
        assertEquals(2, proj.getRule());
        assertEquals("主梁3号", info.getValidComponentNo());
        assertEquals(350, info.getsCeJu());
        assertEquals(5, info.getsCeJuZL());
        assertEquals(2, info.getTransmitVoltage());
        assertEquals(2, info.getRecordNum());
        assertEquals(4, info.getLieNumMax());
        assertEquals(5, info.getPeriod());
        assertEquals(10.5f, info.getT0Modify(), 0f);
        assertEquals(3.86f, info.getfShengSuPD1(), 0f);
        // Channels 1 and 2 from setChannelNO come back in the socket bean as the text "12",
        // replacing the "02" set before parsing.
        assertEquals("12", Bean_SocketDataOp.getInstance().getbChannelNo());
        assertEquals(5, Bean_SocketDataOp.getInstance().getPeriod());
        assertEquals(2, Bean_SocketDataOp.getInstance().getnWaveLenthIndex());
        LinkedList<Bean_CeQueData> back = data.getDetectionDefectDataList();
        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            Bean_CeQueData d = list.get(i), b = back.get(i);
            assertEquals(i == 0 ? "Y01-X01" : "Y01-X02", Util_BytesTransUtil.getInstance().getString(b.sequenceNumber));
            assertEquals(d.baseLine, b.baseLine);
            assertEquals(d.amp, b.amp);
            assertEquals(d.sonicTimeSite, b.sonicTimeSite);
            assertEquals(d.sonicAmplitudeSite, b.sonicAmplitudeSite);
            assertEquals(d.measureDistance, b.measureDistance);
            assertEquals(d.adDelay, b.adDelay);
            assertEquals(d.sonicTime, b.sonicTime, 0f);
            assertEquals(d.sonicSpeed, b.sonicSpeed, 0f);
            assertEquals(d.sonicAmplitude, b.sonicAmplitude, 0f);
            assertEquals(d.fPinLv, b.fPinLv, 0f);
            assertEquals(d.sYuZhi, b.sYuZhi);
            // The parsed waveform holds 4096 samples, so the 2048 saved samples are compared after
            // zero-padding the original to that length.
            assertArrayEquals(Arrays.copyOf(d.waveFormData, 4096), b.waveFormData);
        }
    }
}
