package com.hc.u8x_ceque.constant;

/**
 * 项目名称：8车桩 类名称：Const_HandlerWhat_CJ 类描述：采集主界面与处理函数有关系的常量，即是Handler中msg.what
 */
public class Const_HandlerWhat_CJ {
	/** 开始采集 **/
	public static final int start_Cj = 0;
	/** 停止采集 **/
	public static final int stop_Cj = 1;
	/** 寻找设备头 **/
	public static final int FIND_HEAD = 2;
	/** 设置波形数据的头 **/
	public static final int SET_HEAD_VALUE = 3;
	/** 设置高压等级和采集序号的显示 **/
	public static final int SET_GAOYA_XUHAO = 4;
	/** 浏览的时候修改界面的值 **/
	public static final int BROW_INIT_DATA = 5;
}
