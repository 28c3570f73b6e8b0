/*
 * Holds one sampled waveform as parallel time and signal lists, plus sound-time, amplitude and
 * measure-point positions. addPoint and clear always change both lists together, so their indices
 * stay aligned.
 */
package com.hc.u8x_ceque.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean_SampleDataInfo {
    public int nSTSite;                     // 声时位置
    public int nSASite;                     // 声幅位置
    public int listIndex;
    public float fMeasurePointSite = 0;     // 测点位置

    public List<Float> m_ListX = new ArrayList<>();
    public List<Float> m_ListY = new ArrayList<>();

    // 添加采样点数据
    public void addPoint(float fTime, float fSignal) {
        m_ListX.add(fTime);
        m_ListY.add(fSignal);
    }

    // 清空所有数据
    public void clear() {
        m_ListX.clear();
        m_ListY.clear();
    }
}
