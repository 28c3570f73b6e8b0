/*
 * Holds one measurement-point record whose fields follow, in order, the fixed binary layout that
 * Bean_CeQueDataOP reads and writes. The layout is 8+62+1+1 bytes, four shorts, seven 4-byte
 * values, a short threshold, 198 reserved bytes and 4096 waveform samples, 8500 bytes in all.
 * getInstance gives a process-wide scratch record for live values. CalculPL derives the frequency
 * from the waveform after sonicTimeSite. solve, FFT and wnp run a radix-2 transform on the
 * instance arrays x1/x2, with FFT calling wnp once per stage to refill w1/w2.
 */
package com.hc.u8x_ceque.bean;

import android.util.Log;

import com.hc.u8x_ceque.math.Math_ZhaoShouBo;

/**管节波形数据
 */
public class Bean_CeQueData {
	
	private static Bean_CeQueData mInstance = null;
	
	public byte[] sequenceNumber = new byte[8];	//序号

	public byte[] reservedOne = new byte[62];	//预留62字节
	
	public byte[] bExcptFlag = {0};		//是否异常
	
	public byte[] validPoint = {1};			//是否为有效测点
	
	/**
	 * Zero level of the waveform; CalculPL measures each sample as baseLine minus the sample.
	 */
	public short baseLine = 520;				//基线
	
	public short amp = 0;						//音峰幅值
	
	public short sonicTimeSite = 0;						//声时起始位置
	
	public short sonicAmplitudeSite = 0;						//声幅起始位置
	
	public int measureDistance = 0;		//测距
	
	public float fCeDianWZ = 0.0f;					//测点位置
	
	public int adDelay = 0;						//延时时间

	public float sonicTime = 0.0f;						//声时

	public float sonicSpeed = 0.0f;						//声速

	public float sonicAmplitude = 0.0f;						//声幅

	public float fPinLv = 0.0f;				//频率
	
	/**
	 * Threshold that two consecutive deviations below baseLine must both exceed before CalculPL
	 * accepts a zero crossing.
	 */
	public short sYuZhi = 0;				//阈值
	
	public byte[] reservedThree = new byte[198];	//预留198字节

	/**
	 * 4096 samples, stored as 8192 bytes on file; saveTsDataStFile zero-pads a shorter array back
	 * to 4096 when writing.
	 */
	public short[] waveFormData = new short[4096];	//波形数据
	
  /**
   * Shared scratch record: initDetectionDefectData copies its sonic time, amplitude and frequency
   * into each new point.
   */
  public static Bean_CeQueData getInstance(){
		
		if(mInstance == null){
			mInstance = new Bean_CeQueData();
		}
		return mInstance;
	}
	
	/**
	 * Copies every field, putting array contents into the destination's existing arrays rather
	 * than sharing them, so each destination array must be at least as long as its source or
	 * System.arraycopy throws.
	 */
	public static void copyNewCeQueData(Bean_CeQueData cequeDataOld, Bean_CeQueData cequeDataNew){
		System.arraycopy(cequeDataOld.sequenceNumber, 0, cequeDataNew.sequenceNumber, 0, cequeDataOld.sequenceNumber.length);
		
		System.arraycopy(cequeDataOld.reservedOne, 0, cequeDataNew.reservedOne, 0, cequeDataOld.reservedOne.length);
		
		System.arraycopy(cequeDataOld.bExcptFlag, 0, cequeDataNew.bExcptFlag, 0, cequeDataOld.bExcptFlag.length);
		
		System.arraycopy(cequeDataOld.validPoint, 0, cequeDataNew.validPoint, 0, cequeDataOld.validPoint.length);
		
		cequeDataNew.baseLine = cequeDataOld.baseLine;
		
		cequeDataNew.amp = cequeDataOld.amp;
		
		cequeDataNew.sonicTimeSite = cequeDataOld.sonicTimeSite;
		
		cequeDataNew.sonicAmplitudeSite = cequeDataOld.sonicAmplitudeSite;
		
		cequeDataNew.measureDistance = cequeDataOld.measureDistance;
		
		cequeDataNew.fCeDianWZ = cequeDataOld.fCeDianWZ;
		
		cequeDataNew.adDelay = cequeDataOld.adDelay;

		cequeDataNew.sonicTime = cequeDataOld.sonicTime;

		cequeDataNew.sonicSpeed = cequeDataOld.sonicSpeed;

		cequeDataNew.sonicAmplitude = cequeDataOld.sonicAmplitude;
		
		cequeDataNew.fPinLv = cequeDataOld.fPinLv;
		
		cequeDataNew.sYuZhi = cequeDataOld.sYuZhi;
		
		System.arraycopy(cequeDataOld.reservedThree, 0, cequeDataNew.reservedThree, 0, cequeDataOld.reservedThree.length);
		
		System.arraycopy(cequeDataOld.waveFormData, 0, cequeDataNew.waveFormData, 0, cequeDataOld.waveFormData.length);
	}
	
	/**计算频率
	 * @param fZhouQi		采样周期
	 */
	public void CalculPL(float fZhouQi){
		int i = 0;
		int nTempST1 = 0;
		int nTempST2 = 0;
		int nSTSite1 = 0;
		int nSTSite2 = 0;
		
		float fST1 = 0.0f;
		float fST2 = 0.0f;
		boolean bFlag = false;
		// Scans sample pairs (i, i+1) starting just after sonicTimeSite; the bound length-1 keeps
		// i+1 in range. bFlag latches once both deviations of a pair exceed sYuZhi, and only after
		// that does a sign change of the deviation count as the crossing.
		for(i=sonicTimeSite+1; i<waveFormData.length-1; i++)
		{
			nTempST1 = baseLine - waveFormData[i];
			nTempST2 = baseLine - waveFormData[i+1];

			if((nTempST1 > sYuZhi) && (nTempST2 > sYuZhi))
			{
				bFlag = true;
			}
			if((nTempST1 >= 0) && (nTempST2 <= 0) && (nTempST1 != nTempST2) && bFlag)
			{
				// The sample closer to baseLine is taken as the crossing: with deviations 30 at i
				// and -10 at i+1, i+1 is chosen.
				if(Math.abs(nTempST1) > Math.abs(nTempST2))
					nSTSite1 = i+1;
				else
					nSTSite1 = i;
				
				// Mirrors the crossing about the start: start 200 and crossing 210 give 220. fST2
				// - fST1 is then (210 - 200) × fZhouQi, because the adDelay, 67 and T0 terms
				// cancel.
				nSTSite2 = sonicTimeSite + (nSTSite1 - sonicTimeSite)*2;
				
				fST1 = nSTSite1*fZhouQi + adDelay - 67 - Bean_CeQueInfoOP.getInstance().getT0Modify();
				fST2 = nSTSite2*fZhouQi + adDelay - 67 - Bean_CeQueInfoOP.getInstance().getT0Modify();
				
				break;
			}
			else if((nTempST1 <= 0) && (nTempST2 >= 0) && (nTempST1 != nTempST2) && bFlag)
			{
				if(Math.abs(nTempST1) > Math.abs(nTempST2))
					nSTSite1 = i+1;
				else
					nSTSite1 = i;
				
				nSTSite2 = sonicTimeSite + (nSTSite1 - sonicTimeSite)*2;
				
				fST1 = nSTSite1*fZhouQi + adDelay - 67 - Bean_CeQueInfoOP.getInstance().getT0Modify();
				fST2 = nSTSite2*fZhouQi + adDelay - 67 - Bean_CeQueInfoOP.getInstance().getT0Modify();
				
				break;
			}
			else
			{
				Log.i("fei", "mfST2 =  "+fST2+"         fST1 = "+fST1+"         sonicTimeSite = "+sonicTimeSite);
			}
		}
		
		// Frequency = 1000 / (2 × half-period); e.g. a half-period of 25 gives 20. If no crossing
		// is found, both times stay 0 and the frequency is 0.
		fPinLv = fST2 == fST1 ? 0 : (float) Math_ZhaoShouBo.Carry(1000/((fST2-fST1)*2), 1);
		
		Log.i("fei", "*****************   mfST2 =  "+fST2+"         fST1 = "+fST1+"         fPinLv = "+fPinLv);
	}
	
	
	double m_dPingPu[];
	/**
	 * Real and imaginary twiddle factors, rebuilt by wnp for each FFT stage.
	 */
	double w1[];
	double w2[];
	/**
	 * Real (x1) and imaginary (x2) parts, transformed in place by FFT and permuted by solve; both
	 * need at least N entries.
	 */
	double x1[];
	double x2[];
	double y2[];
	/**
	 * s holds the M low bits of the index in solve; visited marks which indices one FFT stage has
	 * already paired.
	 */
	int s[]=new int[100],visited[];
	double m_fMaxPingPu=0.0;
	double m_fMaxPingPuNidx=0.0;


	/**
	 * Applies the bit-reversal permutation to x: for N = 8 and M = 3, index 1 (001) swaps with 4
	 * (100). Swapping only when a < k exchanges each pair once. M must not exceed 100, the size of
	 * s.
	 */
	private void solve(double x[], int N, int M, int nFlag) {// 按位倒序重排

		int i, j, a;

		int k = 0;

		if (nFlag == 0)
			Log.i("main", "x1");
		else if (nFlag == 1)
			Log.i("main", "x2");

		for (k = 0; k < N; k++) {
			a = 0;
			i = k;

			s = new int[100];

			for (j = 0; j < M; j++) {
				s[j] = i % 2;
				i = i / 2;
			}

			for (j = 0; j < M; j++)
				a += s[j]
						* ((int) Math.pow((double) 2, (double) (M - 1 - j)));

			if (a < k) {
				double t = x[a];
				x[a] = x[k];
				x[k] = t;

			}
		}
	}

	/**
	 * Runs M decimation-in-frequency butterfly stages on x1/x2, leaving results in bit-reversed
	 * order. N must be 2^M and no larger than waveFormData.length, the size of visited.
	 */
	private void FFT(int N, int M) {

		int n1 = N;
		int k = 0;

		for (int k1 = 1; k1 <= M; k1++)// 第k1级蝶形运算
		{
			n1 = n1 / 2;

			visited = new int[waveFormData.length];

			wnp(M, k1, N); // 计算本级旋转因子
			// Each stage pairs j with j + n1 (n1 = N/2^k1) and marks both, so the partner is
			// skipped later; k = j mod n1 picks the twiddle factor.
			for (int j = 0; j < N; j++) {
				if (visited[j] == 0)
				{
					visited[j] = 1;
					visited[j + n1] = 1;
					double f = x1[j] - x1[j + n1];
					double g = x2[j] - x2[j + n1];
					x1[j] = x1[j] + x1[j + n1];
					x2[j] = x2[j] + x2[j + n1];

					k = j % (N / (int) Math.pow(2, k1 * 1.0));
					
					x1[j + n1] = f * w1[k] - g * w2[k];
					x2[j + n1] = f * w2[k] + g * w1[k];
				}

			}

		}
	}

	/**
	 * Fills w1/w2 with e^(-2πi·2^(k1-1)·m/N) for m = 0..2^(M-k1)-1 by repeated complex
	 * multiplication by the step (b1, b2). For N = 8 and k1 = 1 the step angle is -45° and four
	 * factors are made.
	 */
	void wnp(int M, int k1, int N) {
		double ang, b1, b2;
		int i, j, nCount;

		nCount = (int) Math.pow((double) 2, (double) (M - k1)) - 1;
		ang = -6.283185307179586 / N;

		w1 = new double[waveFormData.length];
		w2 = new double[waveFormData.length];
		j = (int) Math.pow((double) 2, (double) (k1 - 1));
		b1 = Math.cos(j * ang);
		b2 = Math.sin(j * ang);
		w1[0] = 1;
		w2[0] = 0;

		for (i = 1; i <= nCount; i++) {
			w1[i] = w1[i - 1] * b1 - w2[i - 1] * b2;
			w2[i] = w2[i - 1] * b1 + w1[i - 1] * b2;
		}
	}
}
