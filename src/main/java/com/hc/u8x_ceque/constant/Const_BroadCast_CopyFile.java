/*
 * Distinct int codes 0 to 2 for events in the file-copy flow, such as progress updates.
 */
package com.hc.u8x_ceque.constant;

/**
 * 项目名称：8车桩 类名称：Const_BroadCast_CopyFile 类描述：与复制文件有关系的常量。即属于复制文件的广播
 */
public class Const_BroadCast_CopyFile {
	/**更新文件拷贝进度功能**/
	public static final int UPDATE_File_PROGRESS =0;
	public static final int SHOW_FUGAI_DIALOG = 1;
    public static final int SAVE_UNMOUNT_U = 2;
}
