/*
 * Resolves where the instrument keeps its data folders and its user database by reading the list
 * of mounted storage volumes. InitPath must run first. It uses the instrument type string and the
 * SDK level to choose which volume index is the SD card (nSDPathNidx) and which is the U-disk
 * (nUPanPathNidx), then builds the folder paths and creates them. Each later getter, size query
 * and existence check re-reads the volume list and overwrites the shared static ExtSD_PATH with
 * the entry at nSDPathNidx.
 */
package com.hc.u8x_ceque.path;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.utils.Util_FileUtil;
import com.hc.u8x_ceque.utils.Utl_YiQiType;

import java.io.File;
import java.lang.reflect.Method;

public class File_Path {

    public static final int DB_SOFT_TYPE = 2;

    private static String FILE_SYS_PATH = "";// /HC-U9
    private static String FILE_SAVE_PATH = "";// /HC-U9/测缺数据
    public static String FILE_SAVE_TYPE = ".UQ";
    public static String FILE_SAVE_TYPE2 = ".uq";

    public static String ExtSD_PATH = "";//系统路径
    /**
     * These initializers run while ExtSD_PATH is still empty, so the three paths start as
     * "/HC-U9", "/HC-U9/DB" and "/HC-U9/DB/User.db" until InitPath rebuilds them.
     */
    public static String DB_SYS_PATH = ExtSD_PATH + "/HC-U9";
    public static String DB_PATH = DB_SYS_PATH + "/DB";
    public static String DB_PATH_NAME = DB_PATH + "/User.db";

	/**
	 * Index of the U-disk volume in the getSecondaryStoragePath array, set by InitPath.
	 */
	public  static int nUPanPathNidx = 0;
	/**
	 * Index of the SD-card volume; it becomes 1 only in the API-below-20 branch for U96, U96S and
	 * U93.
	 */
	private static int nSDPathNidx = 0;

    public static void InitPath(Context context) {
        final int nSdkInt = Build.VERSION.SDK_INT;
        if(Utl_YiQiType.getYiQiType().equals("U96")||Utl_YiQiType.getYiQiType().equals("U96S") ||
                Utl_YiQiType.getYiQiType().equals("U93")
                ){
            // For example, a volume list of [internal, sd, other, usb] gives ExtSD_PATH the sd
            // entry at index 1 and the U-disk index 3.
            if (nSdkInt < 20) {
                ExtSD_PATH = getSecondaryStoragePath(context)[1];
				nSDPathNidx = 1;
				nUPanPathNidx = 3;
            } else {
                ExtSD_PATH = getSecondaryStoragePath(context)[0];
				nSDPathNidx = 0;
				nUPanPathNidx = 1;
            }
        }
		// A type in neither list keeps the previous ExtSD_PATH and indices; on a first call that
		// means "" and 0, so FILE_SYS_PATH becomes "/HC-U9".
		if(Utl_YiQiType.getYiQiType().equals("U92")
				|| Utl_YiQiType.getYiQiType().equals("U81")||Utl_YiQiType.getYiQiType().equals("U82")||
				Utl_YiQiType.getYiQiType().equals("F800")||Utl_YiQiType.getYiQiType().equals("U91")||
				Utl_YiQiType.getYiQiType().equals("F900")||Utl_YiQiType.getYiQiType().equals("JK-U01")
		){
			ExtSD_PATH = getSecondaryStoragePath(context)[0];
			nSDPathNidx = 0;
			nUPanPathNidx = 1;
		}

        FILE_SYS_PATH = ExtSD_PATH + "/HC-U9";
        FILE_SAVE_PATH = FILE_SYS_PATH + File.separator + Base_App.getInstance().getString(R.string.file_ceque);
        // The database root always uses volume 0, whatever nSDPathNidx was set to.
        DB_SYS_PATH = getSecondaryStoragePath(context)[0] + "/HC-U9";
        DB_PATH = DB_SYS_PATH + "/DB";
        DB_PATH_NAME = DB_PATH + "/User.db";

		// Each folder is created only if it is missing, so repeated calls leave existing data in
		// place.
		try {
			File _File;
			_File = new File(FILE_SYS_PATH);
			if (!_File.exists()) {
				_File.mkdirs();
			}

			_File = new File(FILE_SAVE_PATH);
			if (!_File.exists()) {
				_File.mkdirs();
			}
			_File = new File(DB_SYS_PATH);
			if (!_File.exists()) {
				_File.mkdirs();
			}
			_File = new File(DB_PATH);
			if (!_File.exists()) {
				_File.mkdirs();
			}
		}catch (Exception E){
			E.printStackTrace();
		}
    }

    /**
     * 获取系统文件目录
     */
    public static String getFileSysPath(Context context) {
        // Both branches do the same lookup, so a card mounted after InitPath is found on the next
        // call.
        if(Build.VERSION.SDK_INT>=21){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }else if(Build.VERSION.SDK_INT<=19){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }

        FILE_SYS_PATH = ExtSD_PATH + "/HC-U9";
        return FILE_SYS_PATH;
    }

    public static String getFileSavePath(Context context) {
        if(Build.VERSION.SDK_INT>=21){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }else if(Build.VERSION.SDK_INT<=19){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }

        FILE_SYS_PATH = ExtSD_PATH + "/HC-U9";
        // Here the folder name is a literal rather than the string resource used by InitPath, and
        // the folder is not created.
        FILE_SAVE_PATH = FILE_SYS_PATH + File.separator + "测缺数据";
        return FILE_SAVE_PATH;
    }

    /**
     * Calls the hidden StorageManager.getVolumePaths through reflection. On any failure it returns
     * only the primary external storage as volume 0 (where type.txt is read), so no U-disk is seen.
     */
    public static String[] getSecondaryStoragePath(Context mContext) {
        try {
            StorageManager mStorageManager = (StorageManager) mContext
                    .getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = StorageManager.class
                    .getMethod("getVolumePaths", null);
            return (String[]) getVolumePathsMethod.invoke(
                    mStorageManager, null);
        } catch (Exception e) {
            // This fallback array has a single element, so only index 0 can be read from it.
            return new String[]{Environment.getExternalStorageDirectory().getPath()};
        }
    }

    /**
     * 获取内外存储的总大小（MB）
     */
    public static long getTotalSize(Context context) {
        if(Build.VERSION.SDK_INT>=21){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }else if(Build.VERSION.SDK_INT<=19){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }
        File file = new File(ExtSD_PATH);
        if (file.exists()) {
            StatFs statFs = new StatFs(ExtSD_PATH);
            long blockCount = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            // The multiplication comes before the divisions, so no precision is lost. For example,
            // 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes, which is 3906 MB after
            // both integer divisions.
            return blockCount * blockSize / 1024 / 1024;
        }
        // A missing volume reports -1 here, while getAvailableSize reports 0.
        return -1;
    }


    /**
     * 获取内外存储的可用的大小（MB）
     */
    public static long getAvailableSize(Context context) {
        if(Build.VERSION.SDK_INT>=21){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }else if(Build.VERSION.SDK_INT<=19){
            ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        }
        File _File = new File(ExtSD_PATH);
        if (_File.exists()) {
            StatFs statFs = new StatFs(ExtSD_PATH);
            long blockSize = statFs.getBlockSize();
            long blockavailable = statFs.getAvailableBlocks();
            return blockSize * blockavailable / 1024 / 1024;
        }
        return 0;
    }

    /**
     * Both helpers return true only when the SD-card volume exists and Util_FileUtil.canWrite
     * accepts it.
     */
    public static boolean checkSDExist(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {// 21 android5.0
            return checkSDExist5_0(context);
        } else {
            return checkSDExist4_0(context);
        }
    }

    public static boolean checkSDExist4_0(Context context) {
        ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        File _File = new File(ExtSD_PATH);
        if (_File.exists()) {
            return Util_FileUtil.canWrite(_File);
        }
        return false;
    }

    public static boolean checkSDExist5_0(Context context) {
        ExtSD_PATH = getSecondaryStoragePath(context)[nSDPathNidx];
        File _File = new File(ExtSD_PATH);
        if (_File.exists()) {
            return Util_FileUtil.canWrite(_File);
        }
        return false;
    }

    public static boolean checkFileExist(String m_strProjName, String m_strPileNo) {
        // The path is built as save path/project/pile number + ".UQ". Only the uppercase extension
        // is checked, and an empty file counts as absent.
        File file = new File(getFileSavePath(Base_App.getInstance()) + File.separator + m_strProjName + File.separator + m_strPileNo + FILE_SAVE_TYPE);
        return file.exists() && file.length() > 0;
    }
}
