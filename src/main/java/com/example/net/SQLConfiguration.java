/*
 * Carries request fields for remote calls; NetTime reads the device ID, type and version from it
 * to build its time request. The constructor resets the fields to fixed defaults.
 */
package com.example.net;

/**
 * SQL向远程数据库发送请求
 */
public class SQLConfiguration
{
	/**
	 * SQL语句
	 */
	public String strSQL;

	/**
	 * SQL语句的byte[]形式
	 */
	public byte[] arrBlob = null;

	/**
	 * 本机唯一标识
	 */
	public String strDevID = "01234567890123456";

	/**
	 * 仪器型号
	 */
	public String strDevType;

	/**
	 * 软件版本号
	 */
	public String strDevVer;

	public SQLConfiguration()
	{
		strSQL = "";
		strDevID = "01234567890123456";
		strDevType = "A";
		strDevVer = "0.00";
	}
}
