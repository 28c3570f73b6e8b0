package com.hc.u8x_ceque.constant;

/***** 返回选择的设备 *****/
public class Cons_SelectDevice {
	
	/**
	 * All fields are public and keep Java defaults until set: false, null, null, null and 0.
	 */
	public Cons_SelectDevice() {
		
	}
	
	/**是否已选择**/
	public boolean bSelected;
	
	/*****设备SN*****/
	public String strDevSN;
	
	/**用户名**/
	public String strUserName;

	/**备注**/
	public String strBeiZhu;
	
	/**ID**/
	public int id;
}
