/*
 * Handler message codes 0x00 to 0x0B cover Wi-Fi configure and connect steps, connection results,
 * and upload start, outcomes and progress.
 */
package com.hc.u8x_ceque.constant;

/**
 * 项目名称：8车桩 类名称：Const_HandlerWhat_Upload 类描述：Wifi界面与处理函数有关系的常量，即是Handler中msg.what
 */
public class Const_HandlerWhat_Upload {
	/** 配置设备的WIFI **/
	public final static int WIFI_CONFIG = 0x00;
	public final static int WIFI_CONNECT = 0x01;
	public final static int WIFI_SET_CONNECT = 0x02;
	public final static int WIFI_SET_STOP = 0x03;
	public final static int WIFI_CONNECT_SUCCESS = 0x04;
	public final static int WIFI_CONNECT_FAIL = 0x05;
	public final static int WIFI_CONNECT_STOP = 0x06;
	public final static int UPLOAD = 0x07;
	public final static int UPLOAD_SUCCESS = 0x08;
	public final static int UPLOAD_FAIL = 0x09;
	public final static int UPLOAD_STOP = 0x0A;
	public final static int UPLOAD_PROGRESS_UPDATE = 0x0B;
	/**
	 * Upload_SetView sits apart at 0x32 (50), so 0x0C to 0x31 stay free for new codes without a
	 * clash.
	 */
	public final static int Upload_SetView = 0x32;
}
