/*
 * String action names for upload broadcasts on progress, finish, failure, stop, resume and view
 * update. Each carries the Action. prefix, so every value stays distinct.
 */
package com.hc.u8x_ceque.constant;

/**
 * 项目名称：8车桩 类名称：Const_BroadCast_Upload 类描述：UDP浏览中用到的静态常量
 */
public class Const_BroadCast_Upload {
	/** 圆圈进度条 **/
	public static String SetProgress = "Action.SetProgress";
	public static String FinishUpload = "Action.FinishUpload";
	public static String UploadFail = "Action.UploadFail";
	public static String UploadStop = "Action.UploadStop";
	public static String UploadContinue = "Action.UploadContinue";
	public static String Upload_SetView = "Action.Upload_SetView";
}
