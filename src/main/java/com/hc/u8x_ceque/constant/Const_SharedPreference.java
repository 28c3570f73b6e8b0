/*
 * Key names for SharedPreferences entries, grouped by the section comments below into acquisition,
 * other options with network server, and project details. A stored value is found only by its key
 * string, so renaming a key here leaves values saved under the old string unread. Keys follow
 * mixed styles, e.g. SOUND_SWITCH stores under PHONE_SOUND.
 */
package com.hc.u8x_ceque.constant;

public class Const_SharedPreference {

	/**
	 * 程序中用到的SharedPreferences位置信息
	 */

	/*****
	 * RecordFragment
	 *****/
	public static final String COLLECT_PERIOD_POSITION = "collect_period";// 采集周期
	public static final String TRANSMIT_VOLTAGE_POSITION = "transmit_voltage";// 发射电压
	public static final String RECEIVE_CHANNEL_POSITION = "receive_channel";// 接收
	public static final String TRANSMIT_CHANNEL_POSITION = "transmit_channel";// 发射
	public static final String WAVEFORM_NUM_POSITION = "waveform_num"; // 波形数量
	public static final String TEST_TYPE = "test_type";
	public static final String TEST_TYPE_HANG_NUM = "test_hang_num";
	public static final String TEST_TYPE_LIE_NUM = "test_lie_num";
	public static final String TEST_TYPE_LIANG_DU = "test_liang_du";

	public static final String AMP = "amp"; // 放大率
	
	/*****
	 * OthersFragment
	 *****/
	public final static String SOUND_SWITCH = "PHONE_SOUND";
	public static final String MEASURE_POINT_DISTANCE = "measure_point_distance";// 测点间距
	public static final String MEASURE_DISTANCE_INCREMENT = "measure_distance_increment";// 放样单
	public static final String AD_DELAY = "ad_delay";// 延迟点数
	public static final String NET_SERVER_IP = "net_server_ip";
	public static final String NET_SERVER_PORT = "net_server_port";
	public static final String NET_SERVER_NAME = "net_server_name";
	public final static String T0 = "t0";// 补零
	public final static String U9CEQUE_SP_EXIST = "u9ceque_sp_exist";
	public final static String RULE_TYPE = "RULE_TYPE";

	/*****
	 * ProjectFragment
	 ******/
	public static final String PROJECT_NAME = "project_name";// 工程名称
	public static final String COMPONENT_NAME = "component_name";// 部位编号
	public static final String CRACK_NAME = "crack_name";// 编写人
	public static final String PAN_DING_TYPE = "pan_ding_type";// 判定标准
	/**
	 * The key string is zhuangpeishi, not the constant name, and existing saved data is looked up
	 * by that string.
	 */
	public static final String ZHUANGPEI = "zhuangpeishi";// 桩的类型
	/**** 教育版实现 ****/
	// 注册设备数量
	public final static String REGISTER_DEVICE_NUM = "register_device_num";
}
