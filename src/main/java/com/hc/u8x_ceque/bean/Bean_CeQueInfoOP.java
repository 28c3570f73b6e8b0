/*
 * Holds one fixed-layout parameter block of a measurement file in memory, and reads and writes it
 * in the same field order. parse reads the block, which starts 1600 bytes into the file (plus an
 * optional extra offset), and decodes the multi-byte values through Util_BytesTransUtil. It then
 * pushes the channel, the sampling period and a wave-length index into the shared
 * Bean_SocketDataOp. saveDetectionDefectInfo2File turns the fields back into byte arrays in the
 * same order and hands the list to Util_FileUtil.SaveFile4_4. Between reading and writing, the
 * transmit voltage is held as an index into Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT, and the
 * wave length written is taken from Bean_SocketDataOp's index.
 */
package com.hc.u8x_ceque.bean;

import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class Bean_CeQueInfoOP {

	// byte 1 计算方法
	private byte[] bJiSuanType = { 0 };
	// byte 1 声速计算的参数-零界值
	private byte[] bShengParamLJZ = { 0 };
	// byte 2 预留1
	private byte[] bArrYuLiu1 = new byte[2];
	// byte 24 构件名称
	private byte[] bArrGJName = new byte[24];
	// byte 1 构件状态 // 00主梁 01 悬臂 02 横隔梁 03 连续梁 04 框架梁 05 简支梁 06 箱梁 07 附属结构
	private byte[] bGJStatus = { 0 };
	// byte 1 检测类型 00 成桩前 01 成桩后
	private byte[] bJianCeType = { 0 };
	// byte 2 预留2
	private byte[] bArrYuLiu2 = new byte[2];
	// byte 16 构件类型
	private byte[] bGJType = new byte[16];
	// byte 1 检测状态 00空检 01计算
	private byte[] testType = { 0 };
	// byte 1 灵敏度
	private byte[] bJianCeBZ = { 0 };
	// byte 2 声时位置
	private short bSelectShengShiWZ = 0;
	// byte 2 波幅位置
	private short bSelectBoFuWZ = 0;
	// byte 2 频率位置
	private short bSelectPinlvWZ = 0;
	// byte 16 预留3
	private byte[] bArrYuLiu3 = new byte[16];
	// byte 24 浇注时间
	private byte[] strJiaoZhuTime = new byte[24];
	// byte 24 测试时间
	private byte[] strJianCeTime = new byte[24];
	// byte 1 设计强度
	private byte[] bSheJiQD = { 0 };
	// byte 1 采样周期
	private byte[] bZhouQi = { 0x03 };
	// byte 2 通道号(发射通道号+接收通道号)
	private byte[] channelNO = new byte[2];
	// byte 60 预留4
	private byte[] bArrYuLiu4 = new byte[60];
	// byte 2 测距
	private short sCeJu = 0;
	// byte 2 发射电压
	private short sSendDY = 0;
	// byte 2 测距轴量
	private short sCeJuZL = 0;
	// byte 2 记录数-剔除垢情记录数
	private short recordNum;
	// byte 2 采样长度
	private short sWaveLength;
	// byte 2 富余号最大值-剔除剩余
	private short sFuXuHaoMax = 10;
	// byte 2 行最大值
	private short sHangNumMax = 10;
	// byte 2 列最大值
	private short sLieNumMax = 10;
	// byte 2 一级参考数
	private short sOneParamExcptNum = 0;

	// byte 2 二级参数数
	private short sTwoParamExcptNum = 0;
	// byte 2 三级参考数
	private short sThreeParamExcptNum = 0;
	// byte 2 手动设置数
	private short sShouDongSetNum = 0;
	// byte 4 T0修正值
	private float fT0XZ = 0f;
	// byte 4 声速均值
	private float fShengSuAvg;
	// byte 4 声速均方差
	private float fShengSuStDev;
	// byte 4 声速判断1
	private float fShengSuPD1 = 4.1f;
	// byte 4 声速判断2
	private float fShengSuPD2 = 4.2f;
	// byte 4 声幅最大值
	private float fSVMax;
	// byte 4 声幅最小值
	private float fSVMin;
	// byte 4 声幅均方差
	private float fSVDev;
	// byte 4 波幅均值
	private float fBoFuAvg;
	// byte 4 波幅均方差
	private float fBoFuStDev;
	// byte 4 波幅判断1
	private float fBoFuPD1 = 95.0f;
	// byte 4 波幅判断2
	private float fBoFuPD2 = 101.0f;
	// byte 4 首波相对振幅最大值
	private float fSAMax;
	// byte 4 首波相对振幅最小值
	private float fSAMin;
	// byte 4 首波相对振幅方差
	private float fSADev;
	// byte 4 频率均值
	private float fPinLvAvg;
	// byte 4 频率均方差
	private float fPinLvStDev;
	// byte 4 频率判断1
	private float fPinLvPD1;
	// byte 4 频率判断2
	private float fPinLvPD2;
	// byte 4 窗内波峰峰值间隔
	private int nWaveGap;
	// byte 4 波形幅度
	private float fWaveFuDu;
	// byte 4 声时修正
	private float fSTXiuZheng;
	// byte 180 预留7
	private byte[] bArrYuLiu7 = new byte[180];
	// 构件编号
	private String strGJName = "";
	// 梁度修正
	private int nLiangDu = 0;
	// 传输电压
	private short transmitVoltageVal;
	// 检测日期
	private String strTestDate = "";

	/**
	 * Shared instance handed out by getInstance; it stays null until the first call.
	 */
	private static Bean_CeQueInfoOP mInstance = null;

	/**
	 * Creates the instance lazily on the first call, with no locking, and returns that same object
	 * on every later call. Values set by parse or the setters therefore persist until the next
	 * save through this instance.
	 */
	public static Bean_CeQueInfoOP getInstance() {
		if (null == mInstance) {
			mInstance = new Bean_CeQueInfoOP();
		}
		return mInstance;
	}

	/**
	 * Copies every field of tempMemData into cOP. Byte arrays are copied element by element into
	 * cOP's existing arrays, not shared, so each of cOP's arrays must be at least as long as the
	 * matching source array or System.arraycopy throws IndexOutOfBoundsException. Strings are
	 * copied as references, which is enough because they are immutable.
	 */
	public static void copyNewCeQueOPData(Bean_CeQueInfoOP tempMemData,
			Bean_CeQueInfoOP cOP) {
		System.arraycopy(tempMemData.bJiSuanType, 0, cOP.bJiSuanType, 0,
				tempMemData.bJiSuanType.length);
		System.arraycopy(tempMemData.bShengParamLJZ, 0, cOP.bShengParamLJZ, 0,
				tempMemData.bShengParamLJZ.length);
		System.arraycopy(tempMemData.bArrYuLiu1, 0, cOP.bArrYuLiu1, 0,
				tempMemData.bArrYuLiu1.length);
		System.arraycopy(tempMemData.bArrGJName, 0, cOP.bArrGJName, 0,
				tempMemData.bArrGJName.length);
		System.arraycopy(tempMemData.bGJStatus, 0, cOP.bGJStatus, 0,
				tempMemData.bGJStatus.length);
		System.arraycopy(tempMemData.bJianCeType, 0, cOP.bJianCeType, 0,
				tempMemData.bJianCeType.length);
		System.arraycopy(tempMemData.bArrYuLiu2, 0, cOP.bArrYuLiu2, 0,
				tempMemData.bArrYuLiu2.length);
		System.arraycopy(tempMemData.bGJType, 0, cOP.bGJType, 0,
				tempMemData.bGJType.length);
		System.arraycopy(tempMemData.testType, 0, cOP.testType, 0,
				tempMemData.testType.length);
		System.arraycopy(tempMemData.bJianCeBZ, 0, cOP.bJianCeBZ, 0,
				tempMemData.bJianCeBZ.length);
		// Primitive shorts, ints and floats are plain value copies, so later changes to
		// tempMemData do not reach cOP.
		cOP.bSelectShengShiWZ = tempMemData.bSelectShengShiWZ;
		cOP.bSelectBoFuWZ = tempMemData.bSelectBoFuWZ;
		cOP.bSelectPinlvWZ = tempMemData.bSelectPinlvWZ;
		System.arraycopy(tempMemData.bArrYuLiu3, 0, cOP.bArrYuLiu3, 0,
				tempMemData.bArrYuLiu3.length);
		System.arraycopy(tempMemData.strJiaoZhuTime, 0, cOP.strJiaoZhuTime, 0,
				tempMemData.strJiaoZhuTime.length);
		System.arraycopy(tempMemData.strJianCeTime, 0, cOP.strJianCeTime, 0,
				tempMemData.strJianCeTime.length);
		System.arraycopy(tempMemData.bSheJiQD, 0, cOP.bSheJiQD, 0,
				tempMemData.bSheJiQD.length);
		System.arraycopy(tempMemData.bZhouQi, 0, cOP.bZhouQi, 0,
				tempMemData.bZhouQi.length);
		System.arraycopy(tempMemData.channelNO, 0, cOP.channelNO, 0,
				tempMemData.channelNO.length);
		System.arraycopy(tempMemData.bArrYuLiu4, 0, cOP.bArrYuLiu4, 0,
				tempMemData.bArrYuLiu4.length);
		cOP.sCeJu = tempMemData.sCeJu;
		cOP.sSendDY = tempMemData.sSendDY;
		cOP.sCeJuZL = tempMemData.sCeJuZL;
		cOP.recordNum = tempMemData.recordNum;
		cOP.sWaveLength = tempMemData.sWaveLength;
		cOP.sFuXuHaoMax = tempMemData.sFuXuHaoMax;
		cOP.sHangNumMax = tempMemData.sHangNumMax;
		cOP.sLieNumMax = tempMemData.sLieNumMax;
		cOP.sOneParamExcptNum = tempMemData.sOneParamExcptNum;
		cOP.sTwoParamExcptNum = tempMemData.sTwoParamExcptNum;
		cOP.sThreeParamExcptNum = tempMemData.sThreeParamExcptNum;
		cOP.sShouDongSetNum = tempMemData.sShouDongSetNum;
		cOP.fT0XZ = tempMemData.fT0XZ;
		cOP.fShengSuAvg = tempMemData.fShengSuAvg;
		cOP.fShengSuStDev = tempMemData.fShengSuStDev;
		cOP.fShengSuPD1 = tempMemData.fShengSuPD1;
		cOP.fShengSuPD2 = tempMemData.fShengSuPD2;
		cOP.fSVMax = tempMemData.fSVMax;
		cOP.fSVMin = tempMemData.fSVMin;
		cOP.fSVDev = tempMemData.fSVDev;
		cOP.fBoFuAvg = tempMemData.fBoFuAvg;
		cOP.fBoFuStDev = tempMemData.fBoFuStDev;
		cOP.fBoFuPD1 = tempMemData.fBoFuPD1;
		cOP.fBoFuPD2 = tempMemData.fBoFuPD2;
		cOP.fSAMax = tempMemData.fSAMax;
		cOP.fSAMin = tempMemData.fSAMin;
		cOP.fSADev = tempMemData.fSADev;
		cOP.fPinLvAvg = tempMemData.fPinLvAvg;
		cOP.fPinLvStDev = tempMemData.fPinLvStDev;
		cOP.fPinLvPD1 = tempMemData.fPinLvPD1;
		cOP.fPinLvPD2 = tempMemData.fPinLvPD2;
		cOP.nWaveGap = tempMemData.nWaveGap;
		cOP.fWaveFuDu = tempMemData.fWaveFuDu;
		cOP.fSTXiuZheng = tempMemData.fSTXiuZheng;
		System.arraycopy(tempMemData.bArrYuLiu7, 0, cOP.bArrYuLiu7, 0,
				tempMemData.bArrYuLiu7.length);
		cOP.strGJName = tempMemData.strGJName;
		cOP.nLiangDu = tempMemData.nLiangDu;
		cOP.transmitVoltageVal = tempMemData.transmitVoltageVal;
		cOP.strTestDate = tempMemData.strTestDate;
	}

	/**
	 * Reads the block at offset 1600 into the fields. If the file does not exist, nothing changes.
	 * Each readFile call consumes exactly the requested byte count, so the read order must stay
	 * identical to the add order in saveDetectionDefectInfo2File. This overload does not touch
	 * strTestDate, which keeps whatever value it had before.
	 */
	public void parse(String filePath) {
		File tsFile = new File(filePath);
		if (tsFile.exists()) {
			try (FileInputStream fis = new FileInputStream(tsFile)) {
				// skip may skip fewer bytes than asked for, so the loop asks again for the
				// remainder. For example, if the first call skips 1000 of 1600 bytes, skiplen
				// becomes 600 and the next call asks for those 600.
				long skiplen = 1600;
				long len = fis.skip(skiplen);
				while (len < skiplen) {
					skiplen -= len;
					len = fis.skip(skiplen);
				}

				bJiSuanType = Util_FileUtil.readFile(fis, 1);
				bShengParamLJZ = Util_FileUtil.readFile(fis, 1);
				bArrYuLiu1 = Util_FileUtil.readFile(fis, 2);
				bArrGJName = Util_FileUtil.readFile(fis, 24);
				// GetvalidByte returns an offset and a length into the 24 raw name bytes, and only
				// that slice is decoded as GBK into strGJName.
				int valid[] = Util_BytesTransUtil.getInstance().GetvalidByte(
						bArrGJName);
				strGJName = new String(bArrGJName, valid[0], valid[1], "gbk");
				// Any "/" in the decoded name becomes "-", so strGJName never holds a slash after
				// parsing.
				strGJName = strGJName.replace("/", "-");
				bGJStatus = Util_FileUtil.readFile(fis, 1);
				bJianCeType = Util_FileUtil.readFile(fis, 1);
				bArrYuLiu2 = Util_FileUtil.readFile(fis, 2);
				bGJType = Util_FileUtil.readFile(fis, 16);
				testType = Util_FileUtil.readFile(fis, 1);
				bJianCeBZ = Util_FileUtil.readFile(fis, 1);
				// The three position values are 2-byte fields decoded with getShort, the same
				// conversion whose inverse getBytes(short) is used when saving.
				bSelectShengShiWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bSelectBoFuWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bSelectPinlvWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bArrYuLiu3 = Util_FileUtil.readFile(fis, 16);
				strJiaoZhuTime = Util_FileUtil.readFile(fis, 24);
				strJianCeTime = Util_FileUtil.readFile(fis, 24);
				bSheJiQD = Util_FileUtil.readFile(fis, 1);
				bZhouQi = Util_FileUtil.readFile(fis, 1);
				channelNO = Util_FileUtil.readFile(fis, 2);
				bArrYuLiu4 = Util_FileUtil.readFile(fis, 60);
				sCeJu = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				// The file stores the actual voltage value. It is kept in transmitVoltageVal, and
				// the loop below turns it into an index into TRANSMIT_VOLTAGE_ARRAY_INT.
				transmitVoltageVal = Util_BytesTransUtil.getInstance()
						.getShort(Util_FileUtil.readFile(fis, 2));
				// The loop has no break, so if a value appears more than once, the last matching
				// index wins. If nothing matches, sSendDY keeps its previous value.
				for (int i = 0; i < Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT.length; i++) {
					if (transmitVoltageVal == Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT[i]) {
						sSendDY = (short) i;
					}
				}
				sCeJuZL = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				// This is the record count stored in the block. setRecordNum later overwrites the
				// same field, and save writes whichever value is current.
				recordNum = Util_BytesTransUtil.getInstance()
						.getShort(
								Util_FileUtil.readFile(fis, 2));
				sWaveLength = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sFuXuHaoMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sHangNumMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sLieNumMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sOneParamExcptNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sTwoParamExcptNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sThreeParamExcptNum = Util_BytesTransUtil.getInstance()
						.getShort(Util_FileUtil.readFile(fis, 2));
				sShouDongSetNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				fT0XZ = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVMax = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVMin = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSAMax = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSAMin = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSADev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				// This 4-byte field is decoded with getInt, not getFloat, to match the int type of
				// nWaveGap and the getBytes(int) call used when saving.
				nWaveGap = Util_BytesTransUtil.getInstance().getInt(
						Util_FileUtil.readFile(fis, 4));
				fWaveFuDu = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSTXiuZheng = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				// The 180 reserved bytes close the block. The byte counts requested from the start
				// of the block add up to 476.
				bArrYuLiu7 = Util_FileUtil.readFile(fis, 180);

				// If an exception is thrown before the whole block has been read, the fields read
				// before it keep their new values and the rest keep their old ones.

				Bean_SocketDataOp.getInstance().setbChannelNo(
						"" + channelNO[0] + channelNO[1]);

				// Only the first byte of bZhouQi is forwarded as the period.
				Bean_SocketDataOp.getInstance().setPeriod(bZhouQi[0]);

				// Finds the first entry of DATA_LENTH equal to the stored sample length and
				// records its index. If there is no match, Bean_SocketDataOp's index stays as it
				// was, and since save rebuilds sWaveLength from that index, the length read here
				// is not what gets written back.
				for (int i = 0; i < Const_SampleParam.DATA_LENTH.length; i++) {
					if (Const_SampleParam.DATA_LENTH[i] == sWaveLength) {
						Bean_SocketDataOp.getInstance().setnWaveLenthIndex(
								(byte) i);
						break;
					}
				}

			} catch (Exception e) {
				// Any read or decode failure is only printed, so the caller gets no signal. Fields
				// read before the failure already hold new data.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same layout and order as parse(String), but reading starts at 1600 + tiao. For example, tiao
	 * = 476 starts reading at byte 2076. Unlike the other overload, it also fills strTestDate from
	 * the test-time bytes.
	 */
	public void parse(String filePath, long tiao) {
		File tsFile = new File(filePath);
		if (tsFile.exists()) {
			try (FileInputStream fis = new FileInputStream(tsFile)) {
				// tiao is added unchecked. A negative tiao lowers the start below 1600.
				long skiplen = 1600 + tiao;
				long len = fis.skip(skiplen);
				while (len < skiplen) {
					skiplen -= len;
					len = fis.skip(skiplen);
				}
				
				bJiSuanType = Util_FileUtil.readFile(fis, 1);
				bShengParamLJZ = Util_FileUtil.readFile(fis, 1);
				bArrYuLiu1 = Util_FileUtil.readFile(fis, 2);
				bArrGJName = Util_FileUtil.readFile(fis, 24);
				int valid[] = Util_BytesTransUtil.getInstance().GetvalidByte(
						bArrGJName);
				strGJName = new String(bArrGJName, valid[0], valid[1], "gbk");
				strGJName = strGJName.replace("/", "-");
				bGJStatus = Util_FileUtil.readFile(fis, 1);
				bJianCeType = Util_FileUtil.readFile(fis, 1);
				bArrYuLiu2 = Util_FileUtil.readFile(fis, 2);
				bGJType = Util_FileUtil.readFile(fis, 16);
				testType = Util_FileUtil.readFile(fis, 1);
				bJianCeBZ = Util_FileUtil.readFile(fis, 1);
				bSelectShengShiWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bSelectBoFuWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bSelectPinlvWZ = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				bArrYuLiu3 = Util_FileUtil.readFile(fis, 16);
				strJiaoZhuTime = Util_FileUtil.readFile(fis, 24);
				strJianCeTime = Util_FileUtil.readFile(fis, 24);
				// Deriving strTestDate here keeps it consistent with strJianCeTime, because save
				// rebuilds strJianCeTime from strTestDate. After parse(String), the earlier
				// strTestDate would be written instead.
				strTestDate = Util_BytesTransUtil.getInstance().getString(strJianCeTime);
				bSheJiQD = Util_FileUtil.readFile(fis, 1);
				bZhouQi = Util_FileUtil.readFile(fis, 1);
				channelNO = Util_FileUtil.readFile(fis, 2);
				bArrYuLiu4 = Util_FileUtil.readFile(fis, 60);
				sCeJu = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				transmitVoltageVal = Util_BytesTransUtil.getInstance()
						.getShort(Util_FileUtil.readFile(fis, 2));
				// Same voltage-to-index mapping as in parse(String): the last match wins, and
				// sSendDY is unchanged when nothing matches.
				for (int i = 0; i < Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT.length; i++) {
					if (transmitVoltageVal == Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT[i]) {
						sSendDY = (short) i;
					}
				}
				sCeJuZL = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				recordNum = Util_BytesTransUtil.getInstance()
						.getShort(
								Util_FileUtil.readFile(fis, 2));
				sWaveLength = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sFuXuHaoMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sHangNumMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sLieNumMax = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sOneParamExcptNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sTwoParamExcptNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				sThreeParamExcptNum = Util_BytesTransUtil.getInstance()
						.getShort(Util_FileUtil.readFile(fis, 2));
				sShouDongSetNum = Util_BytesTransUtil.getInstance().getShort(
						Util_FileUtil.readFile(fis, 2));
				fT0XZ = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fShengSuPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVMax = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVMin = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSVDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fBoFuPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSAMax = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSAMin = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSADev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvAvg = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvStDev = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvPD1 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fPinLvPD2 = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				nWaveGap = Util_BytesTransUtil.getInstance().getInt(
						Util_FileUtil.readFile(fis, 4));
				fWaveFuDu = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				fSTXiuZheng = Util_BytesTransUtil.getInstance().getFloat(
						Util_FileUtil.readFile(fis, 4));
				bArrYuLiu7 = Util_FileUtil.readFile(fis, 180);

				// The two channel bytes are concatenated as decimal numbers. For example, {3, 12}
				// gives "312". Bytes above 127 are negative in Java, so 0xFF appears as "-1".
				Bean_SocketDataOp.getInstance().setbChannelNo(
						"" + channelNO[0] + channelNO[1]);

				Bean_SocketDataOp.getInstance().setPeriod(bZhouQi[0]);

				// Records the first DATA_LENTH index equal to sWaveLength. If there is no match,
				// the previous index is kept and is what save will use.
				for (int i = 0; i < Const_SampleParam.DATA_LENTH.length; i++) {
					if (Const_SampleParam.DATA_LENTH[i] == sWaveLength) {
						Bean_SocketDataOp.getInstance().setnWaveLenthIndex(
								(byte) i);
						break;
					}
				}

			} catch (Exception e) {
				// Exceptions are printed and swallowed. Fields read before the failure keep their
				// new values.
				e.printStackTrace();
			}
		}

	}

	// 添加构件编号属性
	public void setComponentNO(String componentNO) {
		// Sets only the decoded name. The raw bArrGJName bytes are rebuilt from it only when
		// saveDetectionDefectInfo2File runs.
		strGJName = componentNO;
	}

	/**
	 * 取出构件编号
	 * 
	 * @return
	 */
	public String getValidComponentNo() {

		// Returns the name from the last parse or setComponentNO call, and the empty string before
		// either has run.
		return strGJName;
	}

	/**
	 * Rewrites the 24-byte raw name from encoded bytes, and a null input leaves it unchanged.
	 * Zeroing first means a shorter new name leaves no tail of the old one: if the old name used
	 * 10 bytes and the new one 6, bytes 6 to 9 become 0. The input must not be longer than
	 * bArrGJName, or System.arraycopy throws.
	 */
	private void transGJName(byte[] bComponentNO) {
		if (bComponentNO == null) {
			return;
		}
		for (int i = 0; i < bArrGJName.length; i++) {
			bArrGJName[i] = 0;
		}
		System.arraycopy(bComponentNO, 0, bArrGJName, 0, bComponentNO.length);
	}

	// 采样周期
	public byte getPeriod() {
		// Returns the first byte of bZhouQi, which is 3 until parse or setPeriod changes it.
		return bZhouQi[0];
	}

	public void setPeriod(byte cycles) {
		// Writes into the existing one-byte array. Save adds that same array, so the new period is
		// written.
		bZhouQi[0] = cycles;
	}

	// 设置通道
	public void setChannelNO(byte t, byte r) {
		channelNO[0] = t;
		channelNO[1] = r;
	}

	// 获取通道
	public byte[] getChannelNO() {
		// Returns the internal array itself, not a copy. Writes through it change the bean and the
		// bytes save will write.
		return channelNO;
	}

	// 发射电压档位
	public short getTransmitVoltage() {
		// This is an index into TRANSMIT_VOLTAGE_ARRAY_INT, not a voltage. The raw voltage read
		// from the file is in transmitVoltageVal.
		return sSendDY;
	}

	public void setTransmitVoltage(short level) {
		// level must be a valid index into TRANSMIT_VOLTAGE_ARRAY_INT. Otherwise save throws
		// ArrayIndexOutOfBoundsException before anything is written.
		sSendDY = level;
	}

	// 获取测距
	public short getsCeJu() {
		return sCeJu;
	}

	// 设置测距
	public void setsCeJu(short measureDistance) {
		sCeJu = measureDistance;
	}

	// 获取测距轴量
	public short getsCeJuZL() {
		return sCeJuZL;
	}

	// 设置测距轴量
	public void setsCeJuZL(short shaftVolume) {
		sCeJuZL = shaftVolume;
	}

	// 记录数
	public short getRecordNum() {
		return recordNum;
	}

	// 设置记录数
	public void setRecordNum(short numOfRecord) {
		Util_BytesTransUtil.getInstance().getBytes(numOfRecord);
		// Only the assignment below changes the bean's state.
		recordNum = numOfRecord;
	}

	// 采样长度
	public short getCollectLength() {
		return sWaveLength;
	}

	// 设置采样长度
	public void setCollectLength(short length) {
		// Save replaces sWaveLength with DATA_LENTH at Bean_SocketDataOp's wave-length index. A
		// value set here is written only if it equals that entry.
		sWaveLength = length;
	}

	// 声速修正 T0
	public float getT0Modify() {
		return fT0XZ;
	}

	public void setT0Modify(float sT0Modify) {
		// Stored as a float and written as 4 bytes via getBytes(float) when saving.
		this.fT0XZ = sT0Modify;

	}

	// 声速计算的参数-零界值
	public byte getbShengParamLJZ() {
		return bShengParamLJZ[0];
	}

	public void setbShengParamLJZ(byte parameter) {
		bShengParamLJZ[0] = parameter;
	}

	// 声速均值
	public float getfShengSuAvg() {
		return fShengSuAvg;
	}

	public void setfShengSuAvg(float avg) {
		this.fShengSuAvg = avg;
	}

	// 声速均方差
	public float getfShengSuStDev() {
		return fShengSuStDev;
	}

	public void setfShengSuStDev(float stdDev) {
		this.fShengSuStDev = stdDev;
	}

	// 声速判断1
	public float getfShengSuPD1() {
		return fShengSuPD1;
	}

	public void setfShengSuPD1(float bound1) {
		this.fShengSuPD1 = bound1;
	}

	// 声速判断2
	public float getfShengSuPD2() {
		return fShengSuPD2;
	}

	public void setfShengSuPD2(float bound2) {
		this.fShengSuPD2 = bound2;
	}

	public void setfBoFuAvg(float bofuavg) {
		this.fBoFuAvg = bofuavg;
	}

	public float getfBoFuAvg() {
		return fBoFuAvg;
	}

	public void setfBoFuStDev(float bofustdev) {
		this.fBoFuStDev = bofustdev;
	}

	public float getfBoFuStDev() {
		return fBoFuStDev;
	}

	public void setfBoFuPD1(float bofupd1) {
		this.fBoFuPD1 = bofupd1;
	}

	public float getfBoFuPD1() {
		return fBoFuPD1;
	}

	public void setfBoFuPD2(float bofupd2) {
		this.fBoFuPD2 = bofupd2;
	}

	public float getfBoFuPD2() {
		return fBoFuPD2;
	}

	// 行最大值
	public short getHangNumMax() {
		return sHangNumMax;
	}

	public void setHangNumMax(short maxRow) {
		this.sHangNumMax = maxRow;
	}

	// 列最大值
	public short getLieNumMax() {
		return sLieNumMax;
	}

	public void setLieNumMax(short maxColumn) {
		this.sLieNumMax = maxColumn;
	}

	// 梁度修正
	public int getnLiangDu() {
		return nLiangDu;
	}

	public void setnLiangDu(int nLiangDu) {
		this.nLiangDu = nLiangDu;
	}

	public int getnTestType() {
		// The stored byte is sign-extended to int, so a stored 0xFF reads back as -1.
		return testType[0];
	}

	public void setnTestType(int nTestType) {
		// Only the low 8 bits are kept. For example, 256 is stored as 0 and 255 reads back as -1.
		this.testType[0] = (byte) (nTestType);
	}

	public void setTestDate(String mTestDate) {
		if (mTestDate == null) {
			return;
		}
		// A null input leaves the previous date in place. replaceAll treats "/" as a regular
		// expression, which here matches only the literal slash, so "x/y/z" becomes "x-y-z".
		strTestDate = mTestDate.replaceAll("/", "-");
	}

	/**
	 * Same zero-then-copy rule as transGJName, applied to the 24-byte test-time field. Bytes past
	 * the new value become 0, and the input must fit within 24 bytes.
	 */
	private void tranTestDate(byte[] bArrTestDate) {
		if (bArrTestDate == null) {
			return;
		}
		for (int i = 0; i < strJianCeTime.length; i++) {
			strJianCeTime[i] = 0;
		}
		System.arraycopy(bArrTestDate, 0, strJianCeTime, 0, bArrTestDate.length);
	}

	/**
	 * 保存文件
	 * @param strProjectPath
	 * @param strGjPath
	 */
	public void saveDetectionDefectInfo2File(String strProjectPath,
			String strGjPath) {

		// Collects one byte array per field in the exact order parse reads them. Most entries are
		// the live field arrays, not copies, so SaveFile4_4 sees their current contents.
		ArrayList<byte[]> infoList = new ArrayList<byte[]>();

		infoList.add(bJiSuanType);
		infoList.add(bShengParamLJZ);
		infoList.add(bArrYuLiu1);
		// The raw name bytes are refreshed from strGJName before the array is added, so
		// setComponentNO changes reach the file.
		transGJName(Util_BytesTransUtil.getInstance().getBytes(strGJName));
		infoList.add(bArrGJName);
		infoList.add(bGJStatus);
		infoList.add(bJianCeType);
		infoList.add(bArrYuLiu2);
		infoList.add(bGJType);
		infoList.add(testType);
		infoList.add(bJianCeBZ);
		infoList
				.add(Util_BytesTransUtil.getInstance().getBytes(bSelectShengShiWZ));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(bSelectBoFuWZ));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(bSelectPinlvWZ));
		infoList.add(bArrYuLiu3);
		infoList.add(strJiaoZhuTime);
		// strJianCeTime is rebuilt from strTestDate here, so the date written comes from the
		// string, not from the bytes parse read.
		tranTestDate(Util_BytesTransUtil.getInstance().getBytes(strTestDate));
		infoList.add(strJianCeTime);
		infoList.add(bSheJiQD);
		infoList.add(bZhouQi);
		infoList.add(channelNO);
		infoList.add(bArrYuLiu4);
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sCeJu));
		// Turns the stored index back into the voltage value, the reverse of the lookup in parse.
		// For example, index 2 writes TRANSMIT_VOLTAGE_ARRAY_INT[2].
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(
				Const_SampleParam.TRANSMIT_VOLTAGE_ARRAY_INT[sSendDY]));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sCeJuZL));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(recordNum));

		// The sample length written comes from Bean_SocketDataOp's current index, and sWaveLength
		// is overwritten with it. The index must be within DATA_LENTH, or this line throws before
		// the file is touched.
		sWaveLength = Const_SampleParam.DATA_LENTH[Bean_SocketDataOp
				.getInstance().getnWaveLenthIndex()];
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sWaveLength));

		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sFuXuHaoMax));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sHangNumMax));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sLieNumMax));
		infoList.add(Util_BytesTransUtil.getInstance()
				.getBytes(sOneParamExcptNum));
		infoList.add(Util_BytesTransUtil.getInstance()
				.getBytes(sTwoParamExcptNum));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(
				sThreeParamExcptNum));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(sShouDongSetNum));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fT0XZ));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fShengSuAvg));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fShengSuStDev));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fShengSuPD1));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fShengSuPD2));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSVMax));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSVMin));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSVDev));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fBoFuAvg));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fBoFuStDev));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fBoFuPD1));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fBoFuPD2));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSAMax));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSAMin));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSADev));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fPinLvAvg));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fPinLvStDev));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fPinLvPD1));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fPinLvPD2));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(nWaveGap));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fWaveFuDu));
		infoList.add(Util_BytesTransUtil.getInstance().getBytes(fSTXiuZheng));
		infoList.add(bArrYuLiu7);
		// Only failures inside SaveFile4_4 are caught and printed. Exceptions from the conversions
		// above, such as a bad voltage or wave-length index, reach the caller.
		try {
			Util_FileUtil.getInstance().SaveFile4_4(infoList, strProjectPath,
					strGjPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
