/*
 * Holds one row of system parameters as four public strings, plus one static prompt-sound switch
 * shared across the whole process.
 */
package com.hc.u8x_ceque.constant;

/**
 * 系统参数（数据库SysPara表中的一行）
 */
public class Cons_SystemParam {
	// 是否播放提示音（由启动方传入"Voice"）
	public static boolean m_bPlayMusic = false;

	public String strDevType;		// 仪器类型
	public String strWifiName;		// WIFI名用来当仪器编号
	public String strUserName;		// 仪器绑定ID用户名
	public String strDevRegistSN;	// 注册SN
}
