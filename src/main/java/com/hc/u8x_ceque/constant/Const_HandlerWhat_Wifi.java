/*
 * Handler message codes 0 to 4 for the Wi-Fi screen: connect or disconnect, refresh status, show
 * scan results and a confirmed connect.
 */
package com.hc.u8x_ceque.constant;

/**
 * 项目名称：8车桩 类名称：Const_HandlerWhat_Wifi 类描述：Wifi界面与处理函数有关系的常量，即是Handler中msg.what
 */
public class Const_HandlerWhat_Wifi {
	/** 配置设备的WIFI **/
	public static final int CONNECT_CONFIG_WIFI = 0;
	public static final int DISCONNECT_CONFIG_WIFI = 1;
	/** 更新UI **/
	public static final int UPDATE_WIFI_STATUS = 2;
	public static final int SHOW_SCAN_WIFI = 3;
	public static final int CONNECT_CONFIG_WIFI_YES = 4;
}
