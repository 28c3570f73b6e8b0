/*
 * String constants used as broadcast actions and setting keys. The dotted values carry a ceque or
 * ceqiang prefix, while SPNAME, the SettingData pair and the two socket wave update names are
 * plain words. A sender and a receiver only meet when both use the identical string, so a value
 * changed on one side alone stops them matching.
 */
package com.hc.u8x_ceque.constant;

public class Cons_BroadCast {
	public static final String UPDATA_ANALYZE = "ceque.updata.analyze";
	public static final String UPDATA_PROGRESS = "ceque.updata.progress";
	public static final String THEME_RELOAD = "ceque.theme.reload";
	public static final String SPNAME = "SettingsData";
	public static final String SETTING_DATA_UPDATE = "SettingDataUpdate";
	public static final String SETTING_DATA_CLEAR = "SettingDataClear";

	/** 打开Wifi连接广播**/
	public static final String COONNECT_WIFI = "ceque.connect.wifi";
	/** 关闭Wifi连接的广播**/
	public static final String DIS_COONNECT_WIFI = "ceque.dis.connect.wifi";
	/**发送寻找头的广播**/
	public static final String FIND_HEAD = "ceque.find.head";
	/**发送波形数据的广播**/
	public static final String SOCKET_WAVE_DATA = "ceque.socket.wave.data";
	/**第一次寻找到头的广播**/
	public static final String FIRST_HEAD = "ceqiang.First.head";
	public static final String SOCKET_WAVE_UPDATE = "SocketWaveUpdate";
	public static final String SOCKET_NULL_WAVE_UPDATE = "SocketNullWaveUpdate";
}
