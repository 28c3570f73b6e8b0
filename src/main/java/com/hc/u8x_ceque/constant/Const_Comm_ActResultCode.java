/*
 * Result and request codes passed between activities: 0 and 1 tell whether settings changed, 98
 * marks a new backup, 100 and 101 open the file browser and settings, and 0x2A (42) is the COPYU
 * request.
 */
package com.hc.u8x_ceque.constant;

/**
 * 项目名称：HC_U9CeZhuang 类名称：Const_Comm_ActResultCode 类描述：{LeftActivity里用到的常量}
 */
public class Const_Comm_ActResultCode {
	public static final int SETTING_ACTIVITY_RESULT_CHG_PARA = 0;/** 参数参数有改变的时候返回0 */
	public static final int SETTING_ACTIVITY_RESULT_UNCHG_PARA = 1;/** 参数参数没改变的时候返回1 */
	public static final int SETTING_ACTIVITY_RESULT_XINJIAN = 98;/** 新建备份的标识 */
	public static final int OPEN_FILE_ACTIVITY = 100;/** 文件浏览界面 */
	public static final int OPEN_SETTING_ACTIVITY = 101;/** 设置界面 */
	public static final int COPYU_REQUEST_CODE = 0x2A;
}
