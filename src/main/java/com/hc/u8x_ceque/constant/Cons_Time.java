package com.hc.u8x_ceque.constant;

/** 关于一些时间的常量 **/
public class Cons_Time {
	/** "ms" 双击时的间隔时间 **/
	public static final int DOUBLE_CLICK_DIFF_TIME = 500;
}
