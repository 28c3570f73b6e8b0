/*
 * Plain holder for one folder's path, name, record count and creation time, plus its selection and
 * upload flags.
 */
package com.hc.u8x_ceque.bean;

public class Bean_GoujInfo {
	
	/** 文件夹详细路径 */
	public String mFileComponentDir;
	/** 是否勾选 */
	public boolean isSelect = false;
	/** 是否上传 */
	public boolean isUpload = false;
	/** 文件夹名称 */
	public String mFileComponentName;
    /** 文件夹记录 **/
	public int mComponentJRecordNum;
    /**创建时间**/
	public String mFileComponentTime;
}
