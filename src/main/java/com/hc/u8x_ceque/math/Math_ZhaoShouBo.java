/*
 * Finds the first arriving wave in a sampled waveform and turns its position into sonic time,
 * speed and amplitude values. CalcHeadWavesNew sets the threshold nYuZhi on its first call, gets a
 * baseline from calculBaseLine and stores it on the Bean_CeQueData singleton. It then locates
 * amplitude and time indices with getBoGuOrBoFengNidxNew, writes them to Bean_CursorInfo and calls
 * CalculateValue. CalcSASite instead starts from a given time index, searches forward for the
 * amplitude index using the stored baseline, and also ends in CalculateValue, which reads the
 * amplitude index back from Bean_CursorInfo, so the cursor must be set before it runs.
 * getBoGuOrBoFengNidx and getBoGuOrBoFengMaxNidx_New are further peak/trough searches, and Carry
 * rounds half to even.
 */
package com.hc.u8x_ceque.math;

import android.util.Log;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;

import java.util.ArrayList;
import java.util.List;

public class Math_ZhaoShouBo
{

	private static Math_ZhaoShouBo mInstance = null;
	// 采样区间
	public static int[] nZqJy = { 7, 7, 6, 6, 5, 5, 4, 4, 2, 1, 1, 1, 1, 1, 1, 1 };
	// 阈值
	public int nYuZhi = 0;
	/**
	 * Together with nYuZhi == 0 this marks the threshold as not yet computed; resetting both to
	 * zero makes the next CalcHeadWavesNew recompute it from Base_App.nMinAmp.
	 */
	public float fTemp = 0.0f;
	/**
	 * Added to every baseline calculBaseLine returns, including the fixed 545 fallback.
	 */
	public short sBaseLineOffset = 0;

	/**
	 * Created on the first call and reused afterwards, so every caller sees the same threshold and
	 * offset fields.
	 */
	public static Math_ZhaoShouBo getInstance()
	{
		if (mInstance == null)
			mInstance = new Math_ZhaoShouBo();
		return mInstance;
	}

	/**
	 * @Title: CalcSASite
	 * @Description: 计算非数字波形用到的超声程时间采样点的超声幅度点位
	 */
	public void CalcSASite (short sonicTimeSite, Bean_CeQueData detectionCrackDataInfo)
	{
		// Fallback buffer sized by the current wave-length index; it is only used when
		// waveFormData is null, in which case every sample is 0.
		short[] pWSDat = new short[Const_SampleParam.DATA_LENTH[Bean_SocketDataOp.getInstance().getnWaveLenthIndex()]];
		short nSASite = 0;
		short nSTSite = 0;
		// Baseline last stored by CalcHeadWavesNew. nMin starts at 2000 and nMax at 0, so the
		// first tracked sample below 2000 or above 0 replaces them.
		int nBaseLine = Bean_CeQueData.getInstance().baseLine;
		int nMax = 0;
		int nMin = 2000;
		// -1 means polarity not yet known, 0 means track a maximum (peak), 1 means track a minimum
		// (trough).
		int bNPeak = -1;
		boolean bPeakFlag = true;

		// 获取超声 横坐标 与 纵坐标
		if (detectionCrackDataInfo.waveFormData != null) {
			pWSDat = detectionCrackDataInfo.waveFormData;
		}

		nSTSite = sonicTimeSite;
		// The 24-sample margin keeps the nIdx + 2 reads inside the array; a time index outside the
		// range leaves nSASite at 0.
		if (nSTSite <= 0 || nSTSite >= (pWSDat.length - 24)) {
			// 声时点位无效
		}
		else {
			int nIdx;
			// Looks for three strictly rising or falling samples whose outer two lie more than 10
			// from the baseline; a rising run means a peak is forming (0), a falling run a trough
			// (1), and nIdx stays at the run start.
			for (nIdx = nSTSite; nIdx < (pWSDat.length - 24); nIdx++) {
				if (pWSDat[nIdx] < pWSDat[nIdx + 1] && pWSDat[nIdx + 1] < pWSDat[nIdx + 2])
				{
					if (Math.abs(pWSDat[nIdx] - nBaseLine) > 10 && Math.abs(pWSDat[nIdx + 2] - nBaseLine) > 10)
					{
						bNPeak = 0;
						break;
					}
				}
				else if (pWSDat[nIdx] > pWSDat[nIdx + 1] && pWSDat[nIdx + 1] > pWSDat[nIdx + 2])
				{
					if (Math.abs(pWSDat[nIdx] - nBaseLine) > 10 && Math.abs(pWSDat[nIdx + 2] - nBaseLine) > 10)
					{
						bNPeak = 1;
						break;
					}
				}
			}
			// Fallback when no steep run exists: the first sample after nSTSite that differs from
			// the baseline sets the polarity, nIdx restarts at nSTSite, and bPeakFlag false
			// switches the stop rule to a baseline crossing. If every sample equals the baseline,
			// nIdx is left at the end of the first loop and the next loop does not run.
			if (bNPeak == -1)
			{
				// 求查找否大波峰波谷幅度点
				for (int i = nSTSite; i < (pWSDat.length - 24); i++) {
					if (pWSDat[i + 1] < nBaseLine)
					{
						bNPeak = 1;
						nIdx = nSTSite;
						break;
					}
					else if (pWSDat[i + 1] > nBaseLine)
					{
						bNPeak = 0;
						nIdx = nSTSite;
						break;
					}
				}
				bPeakFlag = false;
			}
			// Walks forward tracking the extreme of the chosen polarity; nIdx >= 1 guards the nIdx
			// - 1 read.
			for (; nIdx < (pWSDat.length - 24); nIdx++) {
				if (nIdx >= 1)
				{
					if (bNPeak == 1)
					{
						if (bPeakFlag)
						{
							// For a trough, a steep rising run (both outer samples more than 10
							// from the baseline) means the trough is over, so the search stops
							// before that sample.
							if (pWSDat[nIdx - 1] < pWSDat[nIdx] && pWSDat[nIdx] < pWSDat[nIdx + 1])
							{
								if (Math.abs(pWSDat[nIdx - 1] - nBaseLine) > 10 && Math.abs(pWSDat[nIdx + 1] - nBaseLine) > 10)
									break;
							}
						}
						else
						{
							// In fallback mode the trough ends once the previous sample is above
							// the baseline.
							if (pWSDat[nIdx - 1] > nBaseLine)
								break;
						}

						// Strict comparison keeps the earliest index among equal minima; the peak
						// branch below mirrors this with a maximum.
						if (pWSDat[nIdx] < nMin)
						{
							nMin = pWSDat[nIdx];
							nSASite = (short) nIdx;
						}
					}
					else
					{
						if (bPeakFlag)
						{
							if (pWSDat[nIdx - 1] > pWSDat[nIdx] && pWSDat[nIdx] > pWSDat[nIdx + 1])
							{
								if (Math.abs(pWSDat[nIdx - 1] - nBaseLine) > 10 && Math.abs(pWSDat[nIdx + 1] - nBaseLine) > 10)
									break;
							}
						}
						else
						{
							if (pWSDat[nIdx - 1] < nBaseLine)
								break;
						}
						if (pWSDat[nIdx] > nMax)
						{
							nMax = pWSDat[nIdx];
							nSASite = (short) nIdx;
						}
					}
				}
			}
		}

		// Stored first because CalculateValue reads the amplitude index back from Bean_CursorInfo.
		Bean_CursorInfo.getInstance().setsonicAmplitudeSite(nSASite);

		CalculateValue(detectionCrackDataInfo, pWSDat, nSTSite, nSASite);
	}

	/**
	 * @Title: CalculateValue
	 * @Description: 计算数据
	 */
	private void CalculateValue (Bean_CeQueData data, short[] pWSDat, short nSTSite, short nSASite)
	{
		// A time index of 0 or less means no wave: the amplitude site becomes -1 and time, speed
		// and amplitude are all set to 0.
		if (nSTSite <= 0) // 不测波型，速度
		{
			Bean_CursorInfo.getInstance().setsonicAmplitudeSite(((short) -1));
			nSASite = -1;
		}
		if (nSTSite <= 0) // 失波
		{
			data.sonicTime = 0;
			data.sonicSpeed = 0;
			data.sonicAmplitude = 0;
		}
		else
		{
			int nZhouQi = Bean_SocketDataOp.getInstance().getPeriod();
			float fST;
			// The period index selects the sample interval; e.g. nSTSite 200 with interval 0.5 and
			// adDelay 10 gives 100 + 10 - 67 = 43, minus getT0Modify() when bfT0Flag is false.
			if (Base_App.getInstance().bfT0Flag)
				fST = nSTSite * Float.valueOf(Const_SampleParam.m_strCyCycle[nZhouQi]) + data.adDelay - 67.0f;
			else
				fST = nSTSite * Float.valueOf(Const_SampleParam.m_strCyCycle[nZhouQi]) + data.adDelay - 67.0f
						- Bean_CeQueInfoOP.getInstance().getT0Modify();
			data.sonicTime = fST;
			// Results under 0.1, including negatives produced by the 67 offset, zero both time and
			// speed, so the division below always has a divisor of at least 0.1.
			if (fST < 0.1)
			{
				data.sonicSpeed = 0;
				data.sonicTime = 0;
			}
			else
				data.sonicSpeed = data.measureDistance / data.sonicTime;
			// The nSASite argument is replaced by the cursor value, so the cursor must already
			// hold an index inside pWSDat.
			nSASite = Bean_CursorInfo.getInstance().getnSASite();
			int nTemp = Math.abs(Bean_CeQueData.getInstance().baseLine - pWSDat[nSASite]);
			// Deviations under half the threshold are treated as 10, whose log10 is 1, giving a
			// floor term of 20.8.
			if (nTemp < nYuZhi / 2)
				nTemp = 10;
			// Example: amp 30 and a deviation of 100 give 104 - 24 + 20.8 * 2 + 22 = 143.6.
			data.sonicAmplitude = (float) (104.0f - (Short.valueOf(data.amp).shortValue() * 0.8f) + 20.8f * (Math.log10(nTemp)) + 22);
		}
		// The speed is copied to the shared Bean_CeQueData instance; the amplitude site is stored
		// again, which is -1 in the lost-wave case.
		Bean_CeQueData.getInstance().sonicSpeed = data.sonicSpeed;
		Bean_CursorInfo.getInstance().setsonicAmplitudeSite(nSASite);
	}

	/**
	 * Applies the same amplitude formula as CalculateValue to any point of a float series;
	 * position must be a valid index, and the deviation is truncated to an int before the
	 * threshold test.
	 */
	public float getBoXingColor (Bean_CeQueData data, int position, List<Float> ySDat)
	{
		int nTemp = (int) Math.abs(Bean_CeQueData.getInstance().baseLine - ySDat.get(position));
		if (nTemp < nYuZhi / 2)
			nTemp = 10;
		return (float) (104.0f - (Short.valueOf(data.amp).shortValue() * 0.8f) + 20.8f * (Math.log10(nTemp)) + 22);
	}

	/**
	 * @Title: calculBaseLine
	 * @Description: 计算基线点
	 */
	public short calculBaseLine (int nZhouQiIdx, short[] socketWSdat, int nTemp, int nBaseMax, int nBaseMin)
	{
		// nZhouQiIdx must be 0..15; the table gives nTime from 70 down to 10, and samples 2 to
		// nTime - 1 are averaged, so at least 8 samples contribute and the divisor is never zero.
		// nTemp, nBaseMax and nBaseMin are the starting sum, maximum and minimum.
		int nTime = nZqJy[nZhouQiIdx] * 10;
		for (int i = 2; i < nTime; i++)
		{
			nTemp += socketWSdat[i];

			if (socketWSdat[i] > nBaseMax)
				nBaseMax = socketWSdat[i];

			if (socketWSdat[i] < nBaseMin)
				nBaseMin = socketWSdat[i];
		}

		// Adding half of nTime rounds the mean; e.g. nTime 70 over 68 samples all at 545 gives
		// (37060 + 35) / 68 = 545.
		short nBaseLine = (short) ((nTemp + (nTime >> 1)) / (nTime - 2));
		// A window whose spread exceeds 100, or whose mean is more than 40 away from 545, is
		// replaced by 545.
		if (nBaseMax - nBaseMin > 100 || Math.abs(nBaseLine - 545) > 40)
			nBaseLine = 545;

		nBaseLine += sBaseLineOffset;
		return nBaseLine;
	}

	/**
	 * @Title: CalcHeadWavesNew
	 * @Description: 计算首波
	 */
	public void CalcHeadWavesNew (int nZhouQiIdx, Bean_CeQueData bean_CeQueData, boolean isMarkT0)
	{
		// 用于计算阈值
		if (fTemp == 0.0f && nYuZhi == 0)
		{
			// Computed only once per instance; e.g. nMinAmp 50 gives fTemp 4 and nYuZhi 50 - 16 =
			// 34.
			fTemp = (float) ((Base_App.nMinAmp - 10.0) / 10.0);
			nYuZhi = (int) (Base_App.nMinAmp - fTemp * fTemp);
		}

		// The floor of 10 is applied on every call, so a computed threshold below 10 is raised
		// each time.
		if (nYuZhi < 10)
			nYuZhi = 10;

		int nTemp = 0;
		int nBaseMax = 0;
		int nBaseMin = 0;

		short[] socketWSdat = bean_CeQueData.waveFormData;

		// The minimum search is seeded with the array length, while the sum and maximum start at
		// 0.
		nBaseMin = socketWSdat.length;

		short nBaseLine = calculBaseLine(nZhouQiIdx, socketWSdat, nTemp, nBaseMax, nBaseMin);

		// Stored on the shared instance so CalcSASite and the amplitude formulas use the same
		// baseline.
		Bean_CeQueData.getInstance().baseLine = nBaseLine;
		// 简单判断一下有没有波形
		int nMax = 0;
		// Stops as soon as any sample deviates by more than the threshold; the last 10 samples are
		// not checked.
		for (int i = 0; i < (socketWSdat.length - 10); i++)
		{
			int am = Math.abs(socketWSdat[i] - nBaseLine);
			if (am > nMax)
				nMax = am;
			if (nMax > nYuZhi)
				break;
		}
		short nSTSite = 0;
		short nSASite = 0;

		// With no sample over the threshold both indices stay 0, which CalculateValue treats as a
		// lost wave.
		if (nMax <= nYuZhi) // 不测波型，速度
		{
		}
		else
		{
			int[] nNidx = new int[3];
			// Element 0 receives the amplitude index and element 1 the time index; if the search
			// finds no peak or trough the array stays all zero and the result is a lost wave.
			getBoGuOrBoFengNidxNew(nNidx, socketWSdat, nBaseLine, nZhouQiIdx, bean_CeQueData.adDelay, isMarkT0);
			nSASite = (short) nNidx[0];
			nSTSite = (short) nNidx[1];
		}
		Bean_CursorInfo.getInstance().setsonicTimeSite(nSTSite);
		Bean_CursorInfo.getInstance().setsonicAmplitudeSite(nSASite);

		CalculateValue(bean_CeQueData, socketWSdat, nSTSite, nSASite);
	}

	/**
	 * 计算首波点的最低点
	 * 
	 * @param nDataNidx
	 *            nDataNidx[0] 幅度 nDataNidx[1] 声时
	 * @param socketWSdat
	 * @param nBaseLine
	 * @param zhouQi
	 */
	public void getBoGuOrBoFengNidx(int[] nDataNidx,short[] socketWSdat,short nBaseLine,int zhouQi){
		// Only the first 600 samples, or fewer if the array is shorter, are examined.
		int maxPoint = 600;
		int maxValue = 0;
		if (socketWSdat.length < maxPoint)
			maxPoint = socketWSdat.length;
		// flagWSdata holds deviations from the baseline and is filled one sample per step; the
		// candidate at i - 1 is tested only once its right neighbour at i exists, and i >= 3 keeps
		// midSeit - 1 at 1 or more.
		short[] flagWSdata = new short[maxPoint];
		List<Integer> boFengOrGuSeitList = new ArrayList<Integer>();
		for (int i = 0; i < maxPoint; i++)
		{
			flagWSdata[i] = (short) (socketWSdat[i] - nBaseLine);
			if (flagWSdata[i] > maxValue)
				maxValue = flagWSdata[i];
			int midSeit = i - 1;
			if (i >= 3)
			{
				// A peak is a sample at least as high as its left and higher than its right
				// neighbour. On a flat top the loop walks left across equal samples to the rising
				// edge, and pointSeit becomes the middle of the plateau.
				if (flagWSdata[midSeit] >= flagWSdata[midSeit - 1] && flagWSdata[midSeit] > flagWSdata[midSeit + 1])// 波峰
				{
					int beforeNum = -1;
					if (flagWSdata[midSeit] == flagWSdata[midSeit - 1])
					{
						for (int jj = midSeit - 2; jj >= 0; jj--)
						{
							if (flagWSdata[jj] < flagWSdata[jj + 1])
							{
								beforeNum = jj + 1;
								break;
							} else if (flagWSdata[jj] > flagWSdata[jj + 1])
								midSeit = jj;
						}
					}
					// Entries are encoded as index * 100 for a peak and index * 100 + 1 for a
					// trough, so /100 gives the index and %100 the kind; e.g. a trough at 37 is
					// stored as 3701.
					int pointSeit = beforeNum == -1 ? midSeit : (midSeit + beforeNum) / 2;// 取点位置
					if (boFengOrGuSeitList.size() == 0)
					{
						// A first peak below the threshold is kept only if fewer than 10 of the 20
						// samples ending at it are below the threshold, or, within the first 20
						// samples, fewer than half.
						if (Math.abs(flagWSdata[pointSeit]) < nYuZhi)// 增加波峰的连续验证。20个峰值连续大于阈值，就被认为有波峰存在
						{
							int num = 0;
							if (pointSeit > 20)
							{
								for (int ss = pointSeit; ss > pointSeit - 20; ss--)
								{
									if (Math.abs(flagWSdata[ss]) < nYuZhi)
										num++;
								}
								if (num < 10)
									boFengOrGuSeitList.add(pointSeit * 100);
							} else
							{
								for (int ss = pointSeit; ss >= 0; ss--)
								{
									if (Math.abs(flagWSdata[ss]) < nYuZhi)
										num++;
								}
								if (num < pointSeit / 2)
									boFengOrGuSeitList.add(pointSeit * 100);
							}

						} else
							boFengOrGuSeitList.add(pointSeit * 100);
					} else
					{
						int endData = boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1);
						if (pointSeit != endData / 100)// 波峰的取点与之前取的点不是同一个
						{
							// Two peaks in a row keep only one: the higher replaces the stored
							// one, and a lower one replaces it only when more than half of the
							// samples between them are under the threshold.
							if (endData % 100 == 0)// 之前的存的是波峰 此次也是波峰
							{
								if (flagWSdata[pointSeit] > flagWSdata[boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1) / 100])
									boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100);
								else
								{
									// 两个波峰之间低于阈值的点超过一半时进行替换
									int num = 0;
									int maxNum = pointSeit - (boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1) / 100);
									for (int ss = pointSeit; ss > pointSeit - maxNum; ss--)
									{
										if (Math.abs(flagWSdata[ss]) < nYuZhi)
											num++;
									}
									if (num > maxNum / 2)
										boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100);
								}
							} else// 之前的存的是波谷 这次是波峰
							{
								// A small peak after a trough is added if fewer than half the
								// samples since the trough are quiet; a larger one needs more than
								// 10 samples and 10 units of height from the trough, and 40 units
								// when the trough itself lies above the baseline.
								if (Math.abs(flagWSdata[pointSeit]) < nYuZhi)
								{
									int num = 0;
									int maxNum = pointSeit - endData / 100;
									for (int ss = pointSeit; ss > pointSeit - maxNum; ss--)
									{
										if (Math.abs(flagWSdata[ss]) < nYuZhi)
											num++;
									}
									if (num < maxNum / 2)
										boFengOrGuSeitList.add(pointSeit * 100);
								} else if (Math.abs(pointSeit - endData / 100) > 10
										&& Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 10)
								{
									if (flagWSdata[endData / 100] > 0)
									{
										if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 40)
											boFengOrGuSeitList.add(pointSeit * 100);
									} else
										boFengOrGuSeitList.add(pointSeit * 100);
								}
							}
						}
					}
				}
				// Troughs follow the same rules as peaks with the signs reversed.
				if (flagWSdata[midSeit] <= flagWSdata[midSeit - 1] && flagWSdata[midSeit] < flagWSdata[midSeit + 1])// 波谷
				{
					int beforeNum = -1;
					if (flagWSdata[midSeit] == flagWSdata[midSeit - 1])
					{
						for (int jj = midSeit - 2; jj >= 0; jj--)
						{
							if (flagWSdata[jj] > flagWSdata[jj + 1])
							{
								beforeNum = jj + 1;
								break;
							} else if (flagWSdata[jj] < flagWSdata[jj + 1])
								midSeit = jj;
						}
					}
					int pointSeit = beforeNum == -1 ? midSeit : (midSeit + beforeNum) / 2;
					if (boFengOrGuSeitList.size() == 0)
					{
						if (Math.abs(flagWSdata[pointSeit]) < nYuZhi)// 增加波峰的连续验证。20个峰值连续大于阈值，就被认为有波峰存在
						{
							int num = 0;
							if (pointSeit > 20)
							{
								for (int ss = pointSeit; ss > pointSeit - 20; ss--)
								{
									if (Math.abs(flagWSdata[ss]) < nYuZhi)
										num++;
								}
								if (num < 10)
									boFengOrGuSeitList.add(pointSeit * 100 + 1);
							} else
							{
								for (int ss = pointSeit; ss >= 0; ss--)
								{
									if (Math.abs(flagWSdata[ss]) < nYuZhi)
										num++;
								}
								if (num < pointSeit / 2)
									boFengOrGuSeitList.add(pointSeit * 100 + 1);
							}
						} else
							boFengOrGuSeitList.add(pointSeit * 100 + 1);
					} else
					{
						int endData = boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1);
						if (pointSeit != endData / 100)
						{
							if (endData % 100 == 0)
							{
								if (Math.abs(flagWSdata[pointSeit]) < nYuZhi)
								{
									int num = 0;
									int maxNum = pointSeit - endData / 100;
									for (int ss = pointSeit; ss > pointSeit - maxNum; ss--)
									{
										if (Math.abs(flagWSdata[ss]) < nYuZhi)
											num++;
									}
									if (num < maxNum / 2)
										boFengOrGuSeitList.add(pointSeit * 100 + 1);
								} else if (Math.abs(pointSeit - endData / 100) > 10
										&& Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 10)
								{
									if (flagWSdata[endData / 100] < 0)
									{
										if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 40)
											boFengOrGuSeitList.add(pointSeit * 100 + 1);
									} else
										boFengOrGuSeitList.add(pointSeit * 100 + 1);
								}
							} else
							{
								if (flagWSdata[pointSeit] < flagWSdata[boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1) / 100])
								{
									boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100 + 1);
								} else
								{
									// 两个波谷之间低于阈值的点超过一半时进行替换
									int num = 0;
									int maxNum = pointSeit - (boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1) / 100);
									for (int ss = pointSeit; ss > pointSeit - maxNum; ss--)
									{
										if (Math.abs(flagWSdata[ss]) < nYuZhi)
											num++;
									}
									if (num > maxNum / 2)
										boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100 + 1);
								}
							}
						}
					}
				}
			}
		}

		// An empty list returns with nDataNidx unchanged.
		int boFengLength = boFengOrGuSeitList.size();
		if (boFengLength <= 0)
			return;

		int beforSite = 0;
		int position = 0;
		// The slope limit per sample depends on the sampling period: 3 from 0.5 up, 2 from 0.3, 1
		// from 0.1, and 0.5 below that.
		float fZhouQi = Const_SampleParam.m_strCyCycleFloat[zhouQi];
		float maxKValue = 3f;
		if (fZhouQi >= 0.5)
			maxKValue = 3f;
		else if (fZhouQi < 0.5 && fZhouQi >= 0.3)
			maxKValue = 2f;
		else if (fZhouQi < 0.3 && fZhouQi >= 0.1)
			maxKValue = 1f;
		else if (fZhouQi < 0.1)
			maxKValue = 0.5f;

		// Picks the first pair where the earlier entry is a trough or a peak above 150 and the
		// slope to the next entry exceeds the limit; e.g. values -80 and 70 eight samples apart
		// give 18.75. Two troughs both beyond the negative threshold with a slope over 1.3 also
		// qualify.
		for (int i = 1; i < boFengLength; i++)
		{
			int flagSite = boFengOrGuSeitList.get(i) / 100;
			beforSite = boFengOrGuSeitList.get(i - 1) / 100;
			if (boFengOrGuSeitList.get(i - 1) % 100 != 0 || flagWSdata[beforSite] > 150)// 前面的是波谷，或是幅值大于150的波峰
			{
				int gapSeit = flagSite - beforSite;
				float kd = (flagWSdata[flagSite] - flagWSdata[beforSite]) * 1f / gapSeit;
				if (Math.abs(kd) > maxKValue)
				{
					boolean isSure = true;
					// A steep pair is confirmed only when the following four pairs are also
					// steeper than the limit; when fewer entries follow, it is accepted without
					// that check.
					if (i < boFengLength - 4)
					{
						for (int mm = 0; mm <= 3; mm++)
						{
							int sureFlagSite = boFengOrGuSeitList.get(i + mm) / 100;
							int sureAfterSite = boFengOrGuSeitList.get(i + mm + 1) / 100;
							int sureSeit = sureAfterSite - sureFlagSite;
							if (Math.abs((flagWSdata[sureAfterSite] - flagWSdata[sureFlagSite]) * 1f / sureSeit) > maxKValue)
								continue;
							else
							{
								isSure = false;
								break;
							}
						}
					}
					if (isSure)
					{
						beforSite = boFengOrGuSeitList.get(i - 1) / 100;
						position = i - 1;
						break;
					}
				}else if(flagWSdata[flagSite] < -nYuZhi && flagWSdata[beforSite] < -nYuZhi && Math.abs(kd)>1.3f){
					beforSite = boFengOrGuSeitList.get(i - 1) / 100;
					position = i - 1;
					break;
				}else{
					beforSite = 0;
				}
			}
		}
		// If no pair was chosen and beforSite is 0, the search starts from the first entry.
		if (beforSite == 0) {
			beforSite = boFengOrGuSeitList.get(0) / 100;
			position = 0;
		}

		// 跳过幅值低于阈值的点位
		while (Math.abs(flagWSdata[beforSite]) < nYuZhi) {
			// Moves forward past entries whose magnitude is under the threshold, stopping at the
			// last entry if all are.
			position++;
			if (position >= boFengLength) {
				position = boFengLength - 1;
				break;
			}
			beforSite = boFengOrGuSeitList.get(position) / 100;
		}
		int ss = position;
		if (ss < boFengLength) {
			nDataNidx[0] = boFengOrGuSeitList.get(ss) / 100;
			// Time search for a peak: walking back from it, the first sample under 20 whose slope
			// |flag[i+3] - flag[i-1]| / 3 is under 2.5 gives i + 3, and a rise from zero or below
			// gives i; troughs use the mirrored test.
			if (flagWSdata[nDataNidx[0]] > 0 && nDataNidx[0] < maxPoint - 3) {
				for (int i = nDataNidx[0]; i > 0; i--) {
					if (flagWSdata[i] < 20 && (Math.abs(flagWSdata[i + 3] - flagWSdata[i - 1]) * 1f / 3) < 2.5f) {
						nDataNidx[1] = i + 3;
						break;
					} else if (flagWSdata[i] > 0 && flagWSdata[i - 1] <= 0) {
						nDataNidx[1] = i;
						break;
					}
				}
			} else {
				for (int i = nDataNidx[0]; i > 0; i--) {
					if (i + 3 < maxPoint && flagWSdata[i] > -20 && (Math.abs(flagWSdata[i - 1] - flagWSdata[i + 3]) * 1f / 3) < 2.5f) {
						nDataNidx[1] = i + 3;
						break;
					} else if (flagWSdata[i] < 0 && flagWSdata[i - 1] >= 0) {
						nDataNidx[1] = i;
						break;
					}
				}
			}
			Log.i("fei", "首波：" + nDataNidx[0] + "     零声时：" + nDataNidx[1]);
		}
	}
	
	/**
	 * 计算首波点的最低点（新）
	 * 
	 * @param nDataNidx
	 *            nDataNidx[0] 幅度 nDataNidx[1] 声时
	 * @param socketWSdat：波形原点值 nBaseLine：波形的基线点 zhouQi：测量周期
	 * @param isMarkT0 ：是否以T0点位标定首波点位
	 */
	public void getBoGuOrBoFengNidxNew(int[] nDataNidx,short[] socketWSdat,short nBaseLine,int zhouQi, int adDelay, boolean isMarkT0){
		// Searches at most 1000 samples; unlike getBoGuOrBoFengNidx it zeroes small deviations and
		// stops collecting early.
		int maxPoint = 1000;
		if (socketWSdat.length < maxPoint)
			maxPoint = socketWSdat.length;
		short[] flagWSdata = new short[maxPoint];
		List<Integer> boFengOrGuSeitList = new ArrayList<Integer>();
		for (int i = 0; i < maxPoint; i++)
		{
			flagWSdata[i] = (short) (socketWSdat[i] - nBaseLine);
			// Deviations under 12 are set to 0, so small baseline noise cannot form peaks or
			// troughs.
			flagWSdata[i] = Math.abs(flagWSdata[i]) < 12 ? (short)0 : flagWSdata[i];
			int midSeit = i - 1;
			if (i >= 3)
			{
				// Same peak and plateau test as in getBoGuOrBoFengNidx; e.g. deviations 5, 20, 20,
				// 20, 8 at indices 1..5 give a plateau from 2 to 4 and pointSeit (4 + 2) / 2 = 3.
				if (flagWSdata[midSeit] >= flagWSdata[midSeit - 1] && flagWSdata[midSeit] > flagWSdata[midSeit + 1])// 波峰
				{
					int beforeNum = -1;
					if (flagWSdata[midSeit] == flagWSdata[midSeit - 1])
					{
						for (int jj = midSeit - 2; jj >= 0; jj--)
						{
							if (flagWSdata[jj] < flagWSdata[jj + 1])
							{
								beforeNum = jj + 1;
								break;
							} else if (flagWSdata[jj] > flagWSdata[jj + 1])
								midSeit = jj;
						}
					}
					int pointSeit = beforeNum == -1 ? midSeit : (midSeit + beforeNum) / 2;// 取点位置
					if (boFengOrGuSeitList.size() == 0)
					{
						// The first entry must exceed the threshold in magnitude.
						if (Math.abs(flagWSdata[pointSeit]) > nYuZhi)
						{
							boFengOrGuSeitList.add(pointSeit * 100);
						}
					} else
					{
						int endData = boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1);
						if (pointSeit != endData / 100)// 波峰的取点与之前取的点不是同一个
						{
							if (endData % 100 == 0)// 之前的存的是波峰 此次也是波峰
							{
								// Consecutive peaks: a higher one replaces the stored peak; a
								// lower one replaces it only when more than half of the samples
								// from the stored peak up to it are under the threshold, e.g. 6 of
								// 10.
								if (flagWSdata[pointSeit] > flagWSdata[endData / 100])
									boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100);
								else
								{
									int gap = pointSeit - endData / 100;
									int flagGap = 0;
									for(int mm = endData / 100; mm < pointSeit; mm++){
										if(Math.abs(flagWSdata[mm])<nYuZhi)
											flagGap++;
									}
									if(flagGap != 0){
										if(flagGap * 1.0f / gap > 0.5f)
											boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100);
									}
								}
							} else// 之前的存的是波谷 这次是波峰
							{
								// A peak after a trough is added when the swing from the trough
								// exceeds twice the threshold; if both this peak and the trough
								// exceed the threshold, a swing over 10 is enough.
								if (Math.abs(flagWSdata[pointSeit]) <= nYuZhi)
								{
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > nYuZhi * 2)
										boFengOrGuSeitList.add(pointSeit * 100);
								} else if (Math.abs(flagWSdata[endData / 100]) > nYuZhi) {
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 10)
										boFengOrGuSeitList.add(pointSeit * 100);
								} else
								{
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > nYuZhi * 2)
										boFengOrGuSeitList.add(pointSeit * 100);
								}
							}
						}
					}
				}
				// Troughs use the same rules with the comparisons reversed.
				if (flagWSdata[midSeit] <= flagWSdata[midSeit - 1] && flagWSdata[midSeit] < flagWSdata[midSeit + 1])// 波谷
				{
					int beforeNum = -1;
					if (flagWSdata[midSeit] == flagWSdata[midSeit - 1])
					{
						for (int jj = midSeit - 2; jj >= 0; jj--)
						{
							if (flagWSdata[jj] > flagWSdata[jj + 1])
							{
								beforeNum = jj + 1;
								break;
							} else if (flagWSdata[jj] < flagWSdata[jj + 1])
								midSeit = jj;
						}
					}
					int pointSeit = beforeNum == -1 ? midSeit : (midSeit + beforeNum) / 2;
					if (boFengOrGuSeitList.size() == 0)
					{
						if (Math.abs(flagWSdata[pointSeit]) > nYuZhi)
						{
							boFengOrGuSeitList.add(pointSeit * 100 + 1);
						}
					} else
					{
						int endData = boFengOrGuSeitList.get(boFengOrGuSeitList.size() - 1);
						if (pointSeit != endData / 100)
						{
							if (endData % 100 == 0)
							{
								if (Math.abs(flagWSdata[pointSeit]) <= nYuZhi)
								{
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > nYuZhi * 2)
										boFengOrGuSeitList.add(pointSeit * 100 + 1);
								} else if (Math.abs(flagWSdata[endData / 100]) > nYuZhi) {
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > 10)
										boFengOrGuSeitList.add(pointSeit * 100 + 1);
								} else
								{
									if (Math.abs(flagWSdata[pointSeit] - flagWSdata[endData / 100]) > nYuZhi * 2)
										boFengOrGuSeitList.add(pointSeit * 100 + 1);
								}
							} else
							{
								if(flagWSdata[pointSeit] < flagWSdata[endData / 100]){
									boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100 + 1);
								}else{
									int gap = pointSeit - endData / 100;
									int flagGap = 0;
									for(int mm = endData / 100; mm < pointSeit; mm++){
										if(Math.abs(flagWSdata[mm])<nYuZhi)
											flagGap++;
									}
									if(flagGap != 0){
										if(flagGap * 1.0f / gap > 0.5f)
											boFengOrGuSeitList.set(boFengOrGuSeitList.size() - 1, pointSeit * 100 + 1);
									}
								}
							}
						}
					}
				}
			}
			// A replacement can leave a first entry under the threshold, so it is dropped here.
			if(boFengOrGuSeitList.size() != 0){
				int fSite = boFengOrGuSeitList.get(0) / 100;
				if(Math.abs(flagWSdata[fSite]) < nYuZhi)
					boFengOrGuSeitList.remove(0);
			}
			// Scanning stops once 11 entries are collected, which limits the search to the start
			// of the signal.
			if(boFengOrGuSeitList.size() > 10)
				break;
		}

		int boFengLength = boFengOrGuSeitList.size();
		// Returns with nDataNidx unchanged, which CalcHeadWavesNew turns into a lost wave.
		if (boFengLength <= 0){
			Log.i("fei", "没有找波峰或是波谷");
			return;
		}
		int position = 0;
		// The first wave is the entry after the last gap in which more than 60% of the samples are
		// under the threshold; e.g. entries at 60 and 100 with 30 quiet samples among the 41
		// between them give 0.73, so the entry at 100 is chosen. With no such gap the first entry
		// is used.
		for (int i = 0; i < boFengLength - 1; i++) {
			int start = boFengOrGuSeitList.get(i) / 100;
			int end = boFengOrGuSeitList.get(i + 1) / 100;
			int count = 0;
			for (int m = start; m <= end; m++) {
				if (Math.abs(flagWSdata[m]) < nYuZhi)
					count++;
			}
			if (count * 1.0f / (end - start + 1) > 0.6f) {
				position = i + 1;
			}
		}

		nDataNidx[0] = boFengOrGuSeitList.get(position) / 100;
		Log.i("fei", "首波：" + nDataNidx[0]);
		// The sound-time point is searched backwards from the first wave for where the signal is
		// near baseline and flat (mean slope under 1.5 over 4 samples). It is placed 3 samples
		// after that point. The i+3 read is why the peak branch requires the site to be below
		// maxPoint-3; the other branch skips the flatness test where i+3 is past the window.
		if (flagWSdata[nDataNidx[0]] > 0 && nDataNidx[0] < maxPoint - 3) {
			// The loop stops at i = 1 so i - 1 stays in range; if no sample passes, nDataNidx[1]
			// keeps the caller's value.
			for (int i = nDataNidx[0]; i > 0; i--) {
				if (flagWSdata[i] < nYuZhi && (Math.abs(flagWSdata[i + 3] - flagWSdata[i - 1]) * 1f / 3) < 1.5f) {
					nDataNidx[1] = i + 3;
					break;
				}
			}
		} else {
			for (int i = nDataNidx[0]; i > 0; i--) {
				if (i + 3 < maxPoint && flagWSdata[i] > -nYuZhi && (Math.abs(flagWSdata[i - 1] - flagWSdata[i + 3]) * 1f / 3) < 1.5f) {
					nDataNidx[1] = i + 3;
					break;
				}
			}
		}
		// 不以T0点位标定时声时点位前移一位
		if(!isMarkT0)
			nDataNidx[1] -= 1;
	}
	

	/**
	 * @Title: getBoGuOrBoFengMaxNidx_New
	 * @Description: 计算首波点的最低点
	 */
	public void getBoGuOrBoFengMaxNidx_New(int nStart, int[] nDataNidx, int nZhouQiIdx, short[] socketWSdat, short nBaseLine)
	{
		// Scans from nStart: nDataNidx[0] gets the index of the first half-wave's extreme, [1]
		// where it ends, and [2] the last sample within 5 of the baseline before it starts, or
		// nStart if the first sample is already outside.
		int nData1 = 0;
		int nData2 = 0;
		int nBanBoEndNumPDV = 0;// 断定波形结束判断变量
		int nBanBoFengValNumPDV = 0;
		nDataNidx[0] = 0;
		nDataNidx[1] = 0;
		nDataNidx[2] = nStart;
		int nBanBoFengValNum = 0;
		int nBoFengNum = 0;
		int nBanBoEndNum = 0;// 断定波形结束数
		// The bounds check also ends the skip for a negative or too large start index.
		for (; nStart < socketWSdat.length && nStart >= 0 && Math.abs(socketWSdat[nStart] - nBaseLine) <= 5; nStart++)
		{
			nDataNidx[2] = nStart;
		}
		// Allowed count of end samples before the half-wave is treated as finished: 3 for period
		// indices under 4, 1 under 8, 0 otherwise; departures from the extreme count only when
		// larger than 5 (period index under 7) or 15.
		if (nZhouQiIdx < 4)
		{
			nBanBoEndNumPDV = 3;
		}
		else if (nZhouQiIdx < 8)
		{
			nBanBoEndNumPDV = 1;
		}
		else
		{
			nBanBoEndNumPDV = 0;
		}

		if (nZhouQiIdx < 7)
		{
			nBanBoFengValNumPDV = 5;
		}
		else
		{
			nBanBoFengValNumPDV = 15;
		}
		{
			// 波峰
			for (int n = nStart; n < socketWSdat.length; n++) {
				// Polarity is taken from the first sample outside the ±5 band: below the baseline
				// the code follows a trough, above it a peak.
				if (socketWSdat[nStart] < nBaseLine)
				{
					if (socketWSdat[n] < nBaseLine)
					{
						if (nData1 == 0)
						{
							// 1024 seeds the running minimum for a trough.
							nData1 = 1024;
						}
						if (socketWSdat[n] <= nData1)
						{

							// While at most one large departure from the extreme has been seen, a
							// new minimum replaces it, nBoFengNum counts repeats of an equal
							// minimum and the departure count resets; after that, further lower
							// samples add to the end count.
							if (nBanBoFengValNum <= 1)
							{
								if (socketWSdat[n] == nData1)
								{
									nBoFengNum++;
								}
								else
								{
									nBoFengNum = 0;
								}
								nData1 = socketWSdat[n];
								nData2 = nData1;
								nDataNidx[0] = n;
								nBanBoFengValNum = 0;
							}
							else
							{
								nBanBoEndNum++;
							}
						}
						else
						{
							// From period index 8 on, any sample above the minimum immediately
							// starts the recovery phase.
							if (nZhouQiIdx >= 8)
							{
								nBanBoFengValNum = 2;
							}
							// In the recovery phase a sample rising to the baseline ends the
							// half-wave there, a rising sample still below it resets the end
							// count, and a falling one adds to it.
							if (nBanBoFengValNum > 1)
							{
								if (socketWSdat[n] >= nData2)
								{
									if (socketWSdat[n] >= nBaseLine)
									{
										// 过峰值判断
										nDataNidx[1] = n;
										break;

									}
									else
									{
										nData2 = socketWSdat[n];
										nBanBoEndNum = 0;
									}
								}
								else
								{
									nBanBoEndNum++;
								}
							}

							if (Math.abs(socketWSdat[n] - nData1) > nBanBoFengValNumPDV)
							{
								nBanBoFengValNum++;
							}
						}// 波形结束判断
						// When the end count exceeds its limit, the end index is placed that many
						// samples back from n.
						if (nBanBoEndNum > nBanBoEndNumPDV)
						{
							nDataNidx[1] = n - nBanBoEndNum;
							break;
						}
						continue;

					}
					// Crossing the baseline ends the half-wave once an extreme index above 0 has
					// been recorded.
					if (socketWSdat[n] >= nBaseLine)
					{
						if (nDataNidx[0] > 0)
						{
							// 过峰值判断
							nDataNidx[1] = n;
							break;
						}

					}
					continue;
				}

				// Peaks mirror the trough logic, with nData1 starting at 0 as the running maximum.
				if (socketWSdat[nStart] > nBaseLine)
				{
					if (socketWSdat[n] > nBaseLine)
					{
						if (socketWSdat[n] >= nData1)
						{
							if (nBanBoFengValNum <= 1)
							{
								if (socketWSdat[n] == nData1)
								{
									nBoFengNum++;
								}
								else
								{
									nBoFengNum = 0;
								}
								nData1 = socketWSdat[n];
								nData2 = nData1;
								nDataNidx[0] = n;
								nBanBoFengValNum = 0;
							}
							else
							{
								nBanBoEndNum++;
							}
						}
						else
						{
							if (nZhouQiIdx >= 8)
							{
								nBanBoFengValNum = 2;
							}
							if (nBanBoFengValNum > 1)
							{
								if (socketWSdat[n] <= nData2)
								{
									if (socketWSdat[n] <= nBaseLine)
									{
										// 过峰值判断
										nDataNidx[1] = n;
										break;

									}
									else
									{
										nData2 = socketWSdat[n];
										nBanBoEndNum = 0;
									}

								}
								else
								{
									nBanBoEndNum++;
								}
							}
							if (Math.abs(socketWSdat[n] - nData1) > nBanBoFengValNumPDV)
							{
								nBanBoFengValNum++;
							}

						}
						if (nBanBoEndNum > nBanBoEndNumPDV)
						{
							nDataNidx[1] = n - nBanBoEndNum;
							break;
						}
						continue;

					}

					if (socketWSdat[n] <= nBaseLine)
					{
						if (nDataNidx[0] > 0)
						{
							nDataNidx[1] = n;
							break;
						}

					}

				}
			}

		}

		// 找纵坐标 波峰上移
		if (nBoFengNum != 0 && nBoFengNum > 2)
		{
			// A flat extreme repeated more than twice is centred by moving back half the repeats;
			// e.g. 4 repeats shift the index back by 2.
			nDataNidx[0] -= (nBoFengNum / 2);
		}
	}

	/**
	 * Rounds to nCnt decimals with exact halves going to the even digit: the value is scaled by
	 * 10^(nCnt+2) and truncated after adding 0.05 away from zero, then 50 is added away from zero
	 * except for an exact half over an even digit. E.g. 2.5 with nCnt 0 gives 250, then 200, then
	 * 2.0, and 3.5 gives 350, then 400, then 4.0.
	 */
	public static double Carry (double dValue, int nCnt)
	{
		int nValue = (int) (dValue * Math.pow(10, (nCnt + 2)) + (dValue < 0 ? -0.05 : 0.05));
		int nData = nValue;
		if (Math.abs(nValue % 100) == 50 && (nValue / 100) % 2 == 0)
		{
			nData += (nValue < 0 ? 50 : -50);
		}
		else
		{
			nData += (nValue >= 0 ? 50 : -50);
		}
		nData /= 100;
		return (nData * 1.0 / Math.pow(10, nCnt));
	}

}
