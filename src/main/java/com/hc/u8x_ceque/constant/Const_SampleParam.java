/*
 * Lookup tables for acquisition settings, built as parallel arrays that share one index: sample
 * length as numbers and labels, transmit voltage as labels and values, sample period as labels and
 * floats, per-model transmit and receive channel names, test-type button images and labels,
 * decision modes and standards. Channel and label strings are fetched from app resources when the
 * class first loads, so the app instance must exist by then. Each per-model length list stops at
 * 2048 except the U96 one, which reaches 4096.
 */
package com.hc.u8x_ceque.constant;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;

public class Const_SampleParam {
	/** 采样数字 **/
	public static final int nDataLenthDiffer = -6;
	/**
	 * Same index as DATA_LENTH, and each entry times 256 gives the length there, e.g. 4 × 256 =
	 * 1024 and 16 × 256 = 4096.
	 */
	public static final int[] nArrDataLenthNidx = {2, 4, 8, 16};
	/**
	 * Stored as short; the largest entry, 4096, is well inside the short limit of 32767.
	 */
	public static final short[] DATA_LENTH = {512, 1024, 2048, 4096};
	

	/** 采样长度 **/
	public static String[] mArrBoLenth_U96 = { "512", "1024", "2048", "4096" };
	/**
	 * These three-entry lists end at 2048, so index 3, valid for the U96 list and DATA_LENTH,
	 * would be out of range here; check a chosen index against the model's own list length.
	 */
	public static String[] mArrBoLenth_U93 = { "512", "1024", "2048" };
	public static String[] mArrBoLenth_U81 = { "512", "1024", "2048" };
	public static String[] mArrBoLenth_U82 = { "512", "1024", "2048" };
	public static String[] mArrBoLenth_F800 = { "512", "1024", "2048" }; // F800
	public static String[] mArrBoLenth_U91 = { "512", "1024", "2048" }; // U91
	public static String[] mArrBoLenth_U92 = { "512", "1024", "2048" }; // U92
    public static String[] mArrBoLenth_F900 = { "512", "1024", "2048" };
    public static String[] mArrBoLenth_JKU01 = { "512", "1024", "2048" };

	/** 发射电压 **/
	public static String[] m_strSendVol = { "125", "250", "500", "1000" };
	/**
	 * Parallel to m_strSendVol, so index 2 gives the label "500" and the value 500.
	 */
	public static short[] TRANSMIT_VOLTAGE_ARRAY_INT = {125, 250, 500, 1000};

	/** 周期**/
	public static final String[] m_strCyCycle = { "0.025", "0.05", "0.1", "0.2", "0.4",
			"0.5", "0.8", "1.0", "2.0", "5.0", "10", "50", "100","500", "1000", "2000" };
	/**
	 * Same index as m_strCyCycle, 16 entries each: index 0 is "0.025" and 0.025f, index 15 is
	 * "2000" and 2000f.
	 */
	public static final float[] m_strCyCycleFloat = { 0.025f, 0.05f, 0.1f, 0.2f,0.4f, 0.5f,
			                                           0.8f, 1.0f, 2.0f, 5.0f, 10.0f, 50.0f,
			                                           100.0f, 500.0f, 1000.0f, 2000.0f };
	/**
	 * Holds the same 16 float values in the same order as m_strCyCycleFloat.
	 */
	public static final float[] m_strCyCycle_Int = { 0.025f, 0.05f, 0.1f, 0.2f, 0.4f,0.5f,
			                                           0.8f, 1.0f, 2.0f, 5.0f, 10.0f,
			                                           50.0f, 100.0f,500.0f, 1000.0f, 2000.0f };

	/**
	 * U96 sends on channels 1 to 3 and receives on 2 to 4, while U93 sends on 1 to 2 and receives
	 * on 2 to 3. Texts are copied into the arrays at class load, so they keep the locale active at
	 * that moment.
	 */
	public static final String[] m_strSendTD_U96 = {Base_App.getInstance().getString(R.string.senior_setting_channel1), Base_App.getInstance().getString(R.string.senior_setting_channel2),
			Base_App.getInstance().getString(R.string.senior_setting_channel3) };
	public static final String[] m_strReceiveTD_U96 = {Base_App.getInstance().getString(R.string.senior_setting_channel2), Base_App.getInstance().getString(R.string.senior_setting_channel3),
			Base_App.getInstance().getString(R.string.senior_setting_channel4) };

	public static final String[] m_strSendTD_U93 = {Base_App.getInstance().getString(R.string.senior_setting_channel1), Base_App.getInstance().getString(R.string.senior_setting_channel2) };
	public static final String[] m_strReceiveTD_U93 = {Base_App.getInstance().getString(R.string.senior_setting_channel2), Base_App.getInstance().getString(R.string.senior_setting_channel3) };

	/**
	 * U81, F800, F900, U91 and JKU01 each list one transmit and one receive entry, while U82 and
	 * U92 list two receivers.
	 */
	public static final String[] m_strSendTD_U81 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_U81 = {Base_App.getInstance().getString(R.string.senior_setting_receive1) };

	public static final String[] m_strSendTD_U82 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_U82 = {Base_App.getInstance().getString(R.string.senior_setting_receive1), Base_App.getInstance().getString(R.string.senior_setting_receive2) };

	public static final String[] m_strSendTD_F800 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_F800 = {Base_App.getInstance().getString(R.string.senior_setting_receive1) };
    
	public static final String[] m_strSendTD_F900 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
    public static final String[] m_strReceiveTD_F900 = {Base_App.getInstance().getString(R.string.senior_setting_receive1) };
	
	public static final String[] m_strSendTD_U91 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_U91 = {Base_App.getInstance().getString(R.string.senior_setting_receive1) };

	public static final String[] m_strSendTD_U92 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_U92 = {Base_App.getInstance().getString(R.string.senior_setting_receive1), Base_App.getInstance().getString(R.string.senior_setting_receive2) };

	public static final String[] m_strSendTD_JKU01 = {Base_App.getInstance().getString(R.string.senior_setting_transmit) };
	public static final String[] m_strReceiveTD_JKU01 = {Base_App.getInstance().getString(R.string.senior_setting_receive1) };

	/** 测试类型 **/
	public static int[][] m_nTestTypeImgNorMal = {
			{ R.drawable.btn_test1_normal, R.drawable.btn_test1_diable },
			{ R.drawable.btn_test2_normal, R.drawable.btn_test2_diable },
			{ R.drawable.btn_test3_normal, R.drawable.btn_test3_diable },
			{ R.drawable.btn_test4_normal, R.drawable.btn_test4_diable } };

	/** 测试类型,文本 **/
	public static String[] m_strTestTypeTv = { Base_App.getInstance().getString(R.string.seting_way1), Base_App.getInstance().getString(R.string.seting_way2),Base_App.getInstance().getString(R.string.seting_way3),Base_App.getInstance().getString(R.string.seting_way4) };
	public static String[] m_strDecideType = { Base_App.getInstance().getString(R.string.senior_setting_aotucacul), Base_App.getInstance().getString(R.string.senior_setting_custom) };
	// 规范
	public static String[] m_strRule = { "CECS 21:2000", "GB T 50784-2013", "SL/T 352-2020","TB 10433-2023" };
	
	/**自定义的判定标准*/
	public static boolean m_bZiDingYi = true;

}
