/*
 * Four parallel arrays share one index, one slot per product kind, giving the data file extension,
 * the project and component database tags, and the localized folder name. Folder names are read
 * from app resources when the class initializes, so Base_App's instance must be available before
 * first use.
 */
package com.hc.u8x_ceque.constant;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.path.File_Path;

public class Const_Browse_Type {
	// file type
	/** 文件的后缀名名字,车桩,车强,车缺,测深 **/
	public static final String[] FILE_TYPE = { ".UPX", ".US9", File_Path.FILE_SAVE_TYPE, ".UD9" };

	/** db file type 工程 **/
	public static final String[] DB_PROJ_TYPE = { "CZProJ", "CQProJ", "CUProJ", "CSProJ" };
	/** db file type 构件 **/
	public static final String[] DB_GJ_TYPE = { "CZGJ", "CQGJ", "CUGJ", "CSGJ" };

	/** 文件夹 **/
	public static final String[] SAVE_FILE_PATH = {
			Base_App.getInstance().getString(R.string.file_cezhuang),
			Base_App.getInstance().getString(R.string.file_ceqiang),
			Base_App.getInstance().getString(R.string.file_ceque),
			Base_App.getInstance().getString(R.string.file_ceshen) };
}
