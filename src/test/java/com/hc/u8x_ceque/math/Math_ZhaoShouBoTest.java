/*
 * Drives the head-wave search of Math_ZhaoShouBo in two ways: through RemoteListener.HandleWSdat
 * with synthetic byte frames, and directly on short arrays. Results are read back from the
 * Bean_CeQueData and Bean_CursorInfo singletons. setUp resets the threshold, base-line offset,
 * period, wave length, gain, T0 correction and distance before every test, because these
 * singletons keep their state from one test to the next. Other tests cover lost waves, a peak at
 * the window end, the base-line fallback, a Parcel round trip of CollectInfo and the rounding done
 * by Carry.
 */
package com.hc.u8x_ceque.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hc.service.CollectInfo;
import hc.service.RemoteListener;

/**
 * 首波与声时：一帧（每点一个无符号字节，如采集服务所送）经 RemoteListener.HandleWSdat 与
 * Math_ZhaoShouBo.CalcHeadWavesNew 得到声时、声速、幅度。声时 = 声时点×周期 + 延时 − 67 − T0。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi") // 与采样界面的测试共用同一个沙箱
public class Math_ZhaoShouBoTest {
    final Math_ZhaoShouBo zsb = Math_ZhaoShouBo.getInstance();
    final Bean_CeQueData data = Bean_CeQueData.getInstance();

    @Before
    public void setUp() {
        zsb.nYuZhi = 0; // 按 Base_App.nMinAmp 重新算阈值（29）
        zsb.fTemp = 0;
        zsb.sBaseLineOffset = 0;
        Base_App.getInstance().bfT0Flag = false;
        Bean_SocketDataOp.getInstance().setPeriod((byte) 5); // 0.5 µs
        Bean_SocketDataOp.getInstance().setnWaveLenthIndex((byte) 1); // 1024 点
        Bean_SocketDataOp.getInstance().setAMP((short) 60);
        // This 10 is the T0 term in the time formula; with delay 0 the offset is 67 + 10 = 77.
        Bean_CeQueInfoOP.getInstance().setT0Modify(10);
        // With distance 100, the expected speed is 100 divided by the sonic time.
        data.measureDistance = 100;
    }

    /** 基线 136、从 start 点起 50 kHz 正弦（先向下）、幅度 amp 字节、7 个周期的帧 */
    static byte[] frame(int start, double amp) {
        byte[] b = new byte[1024];
        for (int i = 0; i < b.length; i++) {
            // Each point is 0.5 µs, so t is in µs from the start point; 50 kHz is 0.05 cycles per
            // µs, and 140 µs covers the seven 20 µs periods.
            double t = (i - start) * 0.5;
            double v = 136;
            if (t >= 0 && t < 140) {
                v -= amp * Math.sin(2 * Math.PI * 0.05 * t);
            }
            // The values stay between 76 and 196. The byte cast keeps the low 8 bits, so values
            // above 127 become negative Java bytes with the same unsigned pattern.
            b[i] = (byte) Math.round(v);
        }
        return b;
    }

    void receive(int delay, byte[] frame) {
        // The delay is set before the frame is handed over, so the frame is handled with that
        // delay.
        Bean_SocketDataOp.getInstance().setAdDelay(delay);
        RemoteListener.getInstance().HandleWSdat(frame);
    }

    @Test
    public void headWaveGivesTimeSpeedAndAmplitude() {
        // 穿透 25 µs：起点 = (25 + 67 + 10 − 延时) / 0.5
        receive(0, frame(204, 60));
        // The byte base line of 136 comes back as 544, four times the byte value.
        assertEquals(544, data.baseLine);
        assertEquals(25, data.sonicTime, 1.0f);
        assertEquals(100 / data.sonicTime, data.sonicSpeed, 1e-4f);
        short st = Bean_CursorInfo.getInstance().getnSTSite();
        short sa = Bean_CursorInfo.getInstance().getnSASite();
        assertEquals(data.sonicTime, st * 0.5f - 77, 1e-4f);
        // The wave goes down first, and a quarter period of 5 µs is 10 points, so the trough is
        // near 214; the bound allows up to 216.
        assertTrue("幅度点在首个波谷 " + sa, sa > st && sa <= 204 + 12);
        int dev = Math.abs(data.waveFormData[sa] - 544);
        assertEquals(104 - 60 * 0.8f + 20.8f * Math.log10(dev) + 22, data.sonicAmplitude, 1e-3f);

        // 延时 40 µs 时波形前移 80 点，声时不变
        float t0 = data.sonicTime;
        // 40 µs is 80 points at 0.5 µs, so the start moves from 204 to 124. A tolerance of 0.51
        // allows one point of difference.
        receive(40, frame(124, 60));
        assertEquals(t0, data.sonicTime, 0.51f);
    }

    /** 失波：首波早于仪器零点（声时 < 0.1）或没有超过阈值的波，声时、声速为 0 */
    @Test
    public void lostWaveGivesZeroTimeAndSpeed() {
        // Start 100 gives 100 × 0.5 − 77 = −27, earlier than the instrument zero.
        receive(0, frame(100, 60));
        assertEquals(0, data.sonicTime, 0);
        assertEquals(0, data.sonicSpeed, 0);

        // Three bytes times four is 12 ADC.
        receive(0, frame(204, 3)); // 幅度只有 12 ADC，低于阈值 29
        assertEquals(0, data.sonicTime, 0);
        assertEquals(0, data.sonicSpeed, 0);
        assertEquals(0, data.sonicAmplitude, 0);
        assertEquals(-1, Bean_CursorInfo.getInstance().getnSASite()); // 失波不画幅度光标
        // 没有越过阈值的过零点：频率为 0，不是无穷大
        data.sYuZhi = 29;
        data.sonicTimeSite = 0;
        data.CalculPL(0.5f);
        assertEquals(0, data.fPinLv, 0);
    }

    /** 首波（波峰）落在分析窗口的最后三点：声时点向前找，不越界 */
    @Test
    public void headWaveAtWindowEnd() {
        short[] w = new short[1024];
        java.util.Arrays.fill(w, (short) 544);
        // The ramp rises from 574 at point 990 to 814 at point 998, and point 999 is back at 544,
        // so 998 is the peak.
        for (int i = 990; i <= 998; i++) {
            w[i] = (short) (544 + 30 * (i - 989)); // 第 998 点为峰（窗口 1000 点）
        }
        data.waveFormData = w;
        data.adDelay = 0;
        zsb.CalcHeadWavesNew(5, data, false);
        assertEquals(998, Bean_CursorInfo.getInstance().getnSASite());
        assertEquals(988, Bean_CursorInfo.getInstance().getnSTSite());

        // 旧的找法（600 点窗口）同样：第 598 点为峰
        short[] v = java.util.Arrays.copyOf(w, 600);
        java.util.Arrays.fill(v, (short) 544);
        for (int i = 590; i <= 598; i++) {
            v[i] = (short) (544 + 30 * (i - 589));
        }
        int[] n = new int[3];
        // The threshold is set explicitly, so this call does not rely on the value left by the
        // earlier search.
        zsb.nYuZhi = 29;
        zsb.getBoGuOrBoFengNidx(n, v, (short) 544, 5);
        assertEquals(598, n[0]);
        assertEquals(589, n[1]);
    }

    /** 采集服务送来的帧经 Parcel 传递：空数据的帧，其后的状态、电量、错误信息照原样读回 */
    @Test
    public void emptyFrameParcelsBack() {
        CollectInfo info = new CollectInfo();
        info.collectData = new byte[0];
        info.collectStatus = 3;
        info.electricity = 80;
        info.errInfo = "err";
        android.os.Parcel p = android.os.Parcel.obtain();
        info.writeToParcel(p, 0);
        // Reading has to start again from position 0, after the write.
        p.setDataPosition(0);
        CollectInfo back = CollectInfo.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(3, back.collectStatus);
        assertEquals(80, back.electricity);
        assertEquals("err", back.errInfo);
    }

    /** 基线：前 50 点的均值；太乱或偏离 545 超过 40 时取 545；调整的偏移加在其上 */
    @Test
    public void baseLineFallsBackTo545AndTakesOffset() {
        short[] w = new short[1024];
        java.util.Arrays.fill(w, (short) 560);
        // A flat 560 lies within 40 of 545, so the mean itself is returned.
        assertEquals(560, zsb.calculBaseLine(5, w, 0, 0, w.length));
        w[10] = 700; // 前 50 点里起伏超过 100
        assertEquals(545, zsb.calculBaseLine(5, w, 0, 0, w.length));
        // 600 lies 55 away from 545, which is more than 40, so the fallback applies.
        java.util.Arrays.fill(w, (short) 600);
        assertEquals(545, zsb.calculBaseLine(5, w, 0, 0, w.length));
        // The offset is added to the fallback, 545 − 3 = 542; setUp resets it to 0.
        zsb.sBaseLineOffset = -3;
        assertEquals(542, zsb.calculBaseLine(5, w, 0, 0, w.length));
    }

    /** 统计值的进位：四舍六入五成双 */
    @Test
    public void carryRoundsHalfToEven() {
        // Ties go to the even neighbour: 2.5 gives 2, and 3.5 gives 4.
        assertEquals(2.0, Math_ZhaoShouBo.Carry(2.5, 0), 0);
        assertEquals(4.0, Math_ZhaoShouBo.Carry(3.5, 0), 0);
        assertEquals(4.082, Math_ZhaoShouBo.Carry(4.08163, 3), 1e-9);
        // 0.0051 past the tie rounds away from zero, giving −1.24.
        assertEquals(-1.24, Math_ZhaoShouBo.Carry(-1.2351, 2), 1e-9);
    }
}
