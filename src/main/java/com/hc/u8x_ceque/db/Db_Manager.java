/*
 * Wraps the SQLite store from Db_Helper behind one shared instance, and getInstence must run first
 * because it sets the context and helper every other method uses. Settings are read into the
 * Base_App object's sysPara, with defaults inserted when the table is empty. Registration rows are
 * added, listed and deleted, and projects and tube sets are inserted, updated and queried per
 * software type, with nSoftType picking the table name from Const_Browse_Type arrays.
 * queryProJList keeps only projects whose directory exists, purges the others with their tube-set
 * rows, and fills each kept project's tube sets through queryGJList. Several methods close the
 * database when done, and the helper reopens it on the next get call.
 */
package com.hc.u8x_ceque.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.constant.Cons_SystemParam;
import com.hc.u8x_ceque.constant.Const_Browse_Type;
import com.hc.u8x_ceque.path.File_Path;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库操作类
 * **/
public class Db_Manager {
	/**
	 * Shared by all callers; it is created once in getInstence with the application context.
	 */
	private	                    static  Db_Helper  dbOpenHelper = null;
	public						static  Db_Manager instence     = null;
	static  Context             mContext;
	/**
	 * Set from the application context in dbReadSysPara and dbAddRegDevTable. initDevRegistSN
	 * reads it, so one of those two must have run first.
	 */
	static 	Base_App			AppDatPara;

	/**
	 * 创建单例
	 * @param context
	 * @return
	 */
	public static Db_Manager getInstence(Context context) {

		// The outer test skips the lock once the instance exists. The inner test stops two threads
		// that both passed the outer test from building two helpers.
		if(instence == null){
			synchronized (Db_Manager.class) {
				if (instence == null) {

					// The application context is kept rather than the caller's, so this long-lived
					// static does not hold on to an activity.
					mContext = context.getApplicationContext();
					instence = new Db_Manager();
					dbOpenHelper = new Db_Helper(context.getApplicationContext());
				}
			}
		}
		return instence;
	}

	/***
	 *
	 *
	 *  存系统设置参数
	 */
	public synchronized void dbSaveSysPara(Cons_SystemParam sysPara)
	{
		SQLiteDatabase sqlitedb = dbOpenHelper.getWritableDatabase();
		ContentValues	contentVs = new ContentValues();

		contentVs.put("strDevType", sysPara.strDevType);
		contentVs.put("strWifiName", sysPara.strWifiName);
		contentVs.put("strUserName", sysPara.strUserName);

		synchronized (Db_Manager.class) {
			// Only the row with id 1 is changed; if no such row exists, update affects no rows and
			// the values are not stored. Only the three string columns are written, and the other
			// SysPara columns keep their values.
			sqlitedb.update("SysPara", contentVs, "id = 1", null);
		}
	}

	/***
	 *
	 *   读取系统设置
	 */
	public void dbReadSysPara()
	{
		Cons_SystemParam syspar = new Cons_SystemParam();
		boolean bFlag = false;

		SQLiteDatabase	sqlitedb  = dbOpenHelper.getReadableDatabase();
		String			sql       = "select * from SysPara";
		Cursor			cursor    = sqlitedb.rawQuery(sql, null);

		// Only the first row is read because of the break below, and bFlag records whether any row
		// existed.
		while (cursor.moveToNext())
		{
			syspar.strDevType  	= cursor.getString(cursor.getColumnIndex("strDevType"));
			syspar.strWifiName  = cursor.getString(cursor.getColumnIndex("strWifiName"));
			syspar.strUserName  = cursor.getString(cursor.getColumnIndex("strUserName"));
			bFlag = true;

			break;
		}

		cursor.close();

		// An empty table gets a default row inserted, and the same defaults are published, so the
		// next call finds a row.
		if(bFlag == false){
			syspar.strDevType   = "HC-DT51";
			syspar.strWifiName  = "DT51_0002";
			syspar.strUserName  = "";
			dbInitSysPara(syspar);
		}

		// The result is published on the Base_App object for the rest of the app instead of being
		// returned.
		AppDatPara = (Base_App) mContext.getApplicationContext();
		AppDatPara.sysPara = syspar;
	}

	/***
	 *
	 *
	 *  存系统初始设置参数
	 */
	public synchronized void dbInitSysPara(Cons_SystemParam sysPara)
	{
		SQLiteDatabase sqlitedb 	= dbOpenHelper.getWritableDatabase();
		ContentValues	contentVs  	= new ContentValues();

		contentVs.put("strDevType", sysPara.strDevType);
		contentVs.put("strWifiName", sysPara.strWifiName);
		contentVs.put("strUserName", sysPara.strUserName);

		synchronized (Db_Manager.class) {
			sqlitedb.insert("SysPara", null, contentVs);
		}
	}

	/***
	 *
	 *
	 *  初始化注册SN
	 */
	public void initDevRegistSN()
	{
		// The pattern yields 15 digits: two each for year through second, plus three for
		// milliseconds. Dropping the last digit leaves 14, so with the three-character prefix the
		// SN has 17 characters.
		String str = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
		str = str.substring(0, str.length()-1);
		AppDatPara.sysPara.strDevRegistSN = "190"+str;
	}

	/***
	 *删除当前设备Wifi SN
	 *@param strDevSN 设备ID编号
	 */
	public void dbDeleteRegDevTable(String strDevSN)
	{
		SQLiteDatabase	sqlitedb 		= dbOpenHelper.getWritableDatabase();

		String	sql = "delete from RegDevTable where strDevSN=?";
		// Deletes every row with this SN, so repeated entries added by dbAddRegDevTable all go at
		// once.
		sqlitedb.execSQL(sql, new Object[]{strDevSN});
	}

	/***
	 *
	 *
	 *  存注册设备WIFI SN
	 */
	public synchronized void dbAddRegDevTable(String strDevSN, String strUserName)
	{
		SQLiteDatabase sqlitedb = dbOpenHelper.getWritableDatabase();
		AppDatPara = (Base_App) mContext.getApplicationContext();

		ContentValues contentVs	= new ContentValues();
		contentVs.put("strDevSN", strDevSN);
		contentVs.put("strUserName", strUserName);
		contentVs.put("strBeiZhu", "beizhu");

		synchronized (Db_Manager.class) {
			sqlitedb.insert("RegDevTable", null, contentVs);
		}
	}

	/**
	 * 读注册表列表
	 * @return:
	 */
	public List<String> dbReadRegDevTable()
	{
		List<String>  strlist = new ArrayList<String>();

		synchronized (this) {

					SQLiteDatabase sqlitedb = dbOpenHelper.getReadableDatabase();
					String sql = "select * from RegDevTable ";
					Cursor cursor = sqlitedb.rawQuery(sql, null);
					// Each row adds two entries, SN then user name, so two rows give [sn0, user0,
					// sn1, user1]. Callers read the list in pairs.
					while (cursor.moveToNext()) {
						strlist.add(cursor.getString(cursor.getColumnIndex("strDevSN")));
						strlist.add(cursor.getString(cursor.getColumnIndex("strUserName")));
					}
					cursor.close();
			}
		return strlist;
	}

	/**
	 * 查询当前测试前创建过的工程名称
	 * @param strProJName 工程名称
	 * @return
	 */
	public boolean queryProJId(String strProJName, int nSoftType)
	{
		SQLiteDatabase sqlitedb = dbOpenHelper.getReadableDatabase();
		// The table name is taken from DB_PROJ_TYPE by index, so nSoftType must be a valid index
		// of that array or an ArrayIndexOutOfBoundsException is thrown. Only the project name is
		// bound as an argument.
		Cursor cursor = sqlitedb.rawQuery("SELECT nProJId FROM " + Const_Browse_Type.DB_PROJ_TYPE[nSoftType]+
				" where strProJName = ? order by " + "strProJCreateTime DESC", new String[] { strProJName });
		// True when at least one row matches; the ordering does not change the answer.
		boolean bFound = cursor.moveToNext();
		cursor.close();
		return bFound;
	}

	/**
	 * 插入工程信息
	 * @param strProJName 工程名称
	 */
	public synchronized void insertProJ(String strProJName, int nSoftType)
	{
		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();

		ContentValues contentVs = new ContentValues();
		contentVs.put("strProJName", strProJName);
		// The time is stored as text in year/month/day order with zero-padded fields, so sorting
		// this column as text matches time order. The list queries rely on this.
		contentVs.put("strProJCreateTime",
				new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		synchronized (Db_Manager.class) {
			// No duplicate check is done here; callers that need unique names test with
			// queryProJId first.
			sqliteDb.insert(Const_Browse_Type.DB_PROJ_TYPE[nSoftType], null, contentVs);
		}
	}

	/**
	 * 删除工程创建
	 * @param strProJName 工程名称
	 */
	public void deleteProJ(String strProJName, int nSoftType)
	{
		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		sqliteDb.beginTransaction();
		sqliteDb.delete(Const_Browse_Type.DB_PROJ_TYPE[nSoftType], "strProJName = ?",
				new String[] { strProJName });
		sqliteDb.setTransactionSuccessful();
		sqliteDb.endTransaction();
		// Closing the database here is why queryProJList calls this only after its cursor is
		// closed.
		sqliteDb.close();
	}

	/**
	 * 查询所有工程列表
	 * 目录已不存在的工程及其管集记录会被删除
	 * @return
	 */
	public List<Bean_ProjFileInfo> queryProJList(Context context, List<Bean_ProjFileInfo> listProject, int nSoftType)
	{
		// A null list returns null without touching the database. Otherwise the caller's list is
		// cleared and refilled, and that same object is returned.
		if(listProject==null)
			return null;

		listProject.clear();

		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		String sql = "select * from " + Const_Browse_Type.DB_PROJ_TYPE[nSoftType] +
				" order by " + "strProJCreateTime DESC";
		Cursor cursor = sqliteDb.rawQuery(sql, null);
		List<String> listDelProJ = new ArrayList<String>();
		while (cursor.moveToNext()) {
			Bean_ProjFileInfo bean_ProjFileInfo = new Bean_ProjFileInfo();
			bean_ProjFileInfo.mFileProjectName = cursor.getString(cursor
					.getColumnIndex("strProJName"));

			bean_ProjFileInfo.mFileProjectTime = cursor.getString(cursor
					.getColumnIndex("strProJCreateTime"));

			// The directory is built from the file root, the per-type folder from SAVE_FILE_PATH,
			// and the project name. Whether it exists decides if the row is kept.
			bean_ProjFileInfo.mFileProjectDir = File_Path.getFileSysPath(context) +
					File.separator +
					Const_Browse_Type.SAVE_FILE_PATH[nSoftType] +
					File.separator +
					bean_ProjFileInfo.mFileProjectName;

			bean_ProjFileInfo.nIsSelect = 0;

			File fileTemp = new File(bean_ProjFileInfo.mFileProjectDir);
			if (fileTemp.exists())
			{
				listProject.add(bean_ProjFileInfo);
				// The tube-set list is filled after the project is added, and the count below is
				// that list's size. So it counts only tube sets whose files exist.
				queryGJList(listProject.get(listProject.size()-1).mstrArrFileGJ, listProject.get(listProject.size()-1).mFileProjectName, bean_ProjFileInfo.mFileProjectDir, nSoftType);
				listProject.get(listProject.size()-1).mFileProjectNum =  listProject.get(listProject.size()-1).mstrArrFileGJ.size();
			}
			else
			{
				// A project whose directory has been removed is deleted along with all its tube
				// rows, so the database follows the file system. The deletes close the database,
				// so they run after the cursor is closed.
				listDelProJ.add(bean_ProjFileInfo.mFileProjectName);
			}
		}
		cursor.close();
		for (String strProJName : listDelProJ) {
			deleteProJ(strProJName, nSoftType);
			deleteAllGJByProJ(strProJName, nSoftType);
		}

		return listProject;
	}

	/**
	 * 查询当前测试前创建过的管集名称
	 * @param strGJName  管集名称
	 * @return
	 */
	public boolean queryGJId(String strProJName, String strGJName, int nSoftType)
	{
		SQLiteDatabase sqlitedb = dbOpenHelper.getReadableDatabase();
		Cursor cursor = sqlitedb.rawQuery("SELECT nGJId FROM " + Const_Browse_Type.DB_GJ_TYPE[nSoftType] +
				" where strProJName = ? and " + "strGJName = ?", new String[]{strProJName, strGJName});
		boolean bFound = cursor.moveToNext();
		cursor.close();
		return bFound;
	}

	/**
	 * 插入管集信息
	 * @param strProJName 工程名称
	 * @param strGJName 管集名称
	 * @param nSoftType 软件类型
	 */
	public synchronized void insertGJ(String strProJName, String strGJName, int nRecordNum, int nSoftType)
	{
		String strTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		// The same timestamp goes into the row and into the shared Bean_CeQueInfoOP, so the two
		// match.
		Bean_CeQueInfoOP.getInstance().setTestDate(strTime);

		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		ContentValues contentVs = new ContentValues();
		contentVs.put("strProJName", strProJName);
		contentVs.put("strGJName", strGJName);
		contentVs.put("nRecordNum", nRecordNum);
		contentVs.put("strGJUpdateTime", strTime);
		// New rows start with upload status 0.
		contentVs.put("nGJUpLoadStatus", 0);
		synchronized (Db_Manager.class) {
			sqliteDb.insert(Const_Browse_Type.DB_GJ_TYPE[nSoftType], null, contentVs);
		}
	}

	/**
	 * 修改管集信息
	 * @param strProJName 工程名称
	 * @param strGJName 管集名称
	 * @param nSoftType 软件类型
	 * @return
	 */
	public long updateGJ(String strProJName, String strGJName, int nRecordNum, int nSoftType)
	{
		String strTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		Bean_CeQueInfoOP.getInstance().setTestDate(strTime);

		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		ContentValues contentVs = new ContentValues();
		contentVs.put("nRecordNum", nRecordNum);
		contentVs.put("strGJUpdateTime", strTime);
		// Any update resets the upload status to 0, so the tube set counts as not uploaded until
		// updateGJStatus sets it again.
		contentVs.put("nGJUpLoadStatus", 0);
		// Returns the number of rows changed; 0 means no row had that project and tube-set name.
		// Concatenating with "" turns a null name into the text "null" instead of binding null.
		long lRows = sqliteDb.update(Const_Browse_Type.DB_GJ_TYPE[nSoftType], contentVs, "strProJName = ? and strGJName = ?", new String[]{""+strProJName, ""+strGJName});
		sqliteDb.close();
		return lRows;
	}

	/**
	 * 修改上传标记
	 * @param strProJName 工程名称
	 * @param strGJName 管集名称
	 * @param nSoftType 软件类型
	 * @return
	 */
	public long updateGJStatus(String strProJName, String strGJName, int nGJUpLoadStatus, int nSoftType)
	{
		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		ContentValues contentVs = new ContentValues();
		contentVs.put("nGJUpLoadStatus", nGJUpLoadStatus);
		// Changes only the upload flag, leaving the record count and time as they are. The
		// returned count is 0 when no row matches the two names.
		long lRows = sqliteDb.update(Const_Browse_Type.DB_GJ_TYPE[nSoftType], contentVs, "strProJName = ? and strGJName = ?", new String[]{""+strProJName, ""+strGJName});
		sqliteDb.close();
		return lRows;
	}

	/**
	 * 删除管集信息
	 * @param strProJName 工程名称
	 * @param strGJName  管集名称
	 */
	public void deleteSingleGJ(String strProJName, String strGJName, int nSoftType)
	{
		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		sqliteDb.beginTransaction();
		sqliteDb.delete(Const_Browse_Type.DB_GJ_TYPE[nSoftType],
				"strProJName = ? and strGJName = ?", new String[] { strProJName, strGJName });
		sqliteDb.setTransactionSuccessful();
		sqliteDb.endTransaction();
		sqliteDb.close();
	}

	/**
	 * 删除管集信息
	 * @param strProJName 工程名称
	 * @param strArrFileGJ  管集名称数组
	 */
	public void deleteAllGJ(String strProJName, List<Bean_GJFileInfo> strArrFileGJ, int nSoftType) {
		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		// All deletes run in one transaction and commit together at endTransaction. An empty list
		// commits nothing.
		sqliteDb.beginTransaction();
		for (int i = 0; i < strArrFileGJ.size(); i++) {
			sqliteDb.delete(Const_Browse_Type.DB_GJ_TYPE[nSoftType],
					"strProJName = ? and strGJName = ?",
					new String[]{strProJName, strArrFileGJ.get(i).mFileGJName});
		}
		sqliteDb.setTransactionSuccessful();
		sqliteDb.endTransaction();
		sqliteDb.close();
	}

	/**
	 * 删除工程下所有管集信息
	 * @param strProJName 工程名称
	 */
	public void deleteAllGJByProJ(String strProJName, int nSoftType )
	{

		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		sqliteDb.beginTransaction();
		// Removes every tube-set row for the project, whether or not its file exists.
		sqliteDb.delete(Const_Browse_Type.DB_GJ_TYPE[nSoftType], "strProJName = ?",
				new String[]{strProJName});
		sqliteDb.setTransactionSuccessful();
		sqliteDb.endTransaction();
		sqliteDb.close();
	}

	/**
	 * 查询所有管集列表
	 * 只做查询，不做任何更新操作
	 */
	public void queryGJList(List<Bean_GJFileInfo> listGJ,
			String strProJName, String strProJPath, int nSoftType)
	{

		if(listGJ==null)
		{
			return;
		}

		listGJ.clear();

		SQLiteDatabase sqliteDb = dbOpenHelper.getReadableDatabase();
		Cursor cursor = sqliteDb.rawQuery("SELECT * FROM " + Const_Browse_Type.DB_GJ_TYPE[nSoftType] +
				" WHERE strProJName = ? order by " + "strGJUpdateTime DESC", new String[]{"" + strProJName});

		while (cursor.moveToNext()) {
			Bean_GJFileInfo bean_GJFileInfo = new Bean_GJFileInfo();

			// Type 0 reads nGuanNum and fPileLenth, while other types read nRecordNum. So the
			// table at DB_GJ_TYPE[0] must have the first two columns and the others the third.
			if(nSoftType==0)
			{
				bean_GJFileInfo.mnGuanNum = cursor.getInt(cursor.getColumnIndex("nGuanNum"));		//第几跟管
				bean_GJFileInfo.mfPileLength = cursor.getInt(cursor.getColumnIndex("fPileLenth"));	//测试桩号
			}
			else
			{
				bean_GJFileInfo.mGJRecordNum = cursor.getInt(cursor.getColumnIndex("nRecordNum"));	//本次测试条数
			}
			bean_GJFileInfo.mFileGJName = cursor.getString(cursor	.getColumnIndex("strGJName"));
			bean_GJFileInfo.mFileGJTime = cursor.getString(cursor.getColumnIndex("strGJUpdateTime"));	//创建\更新时间
			bean_GJFileInfo.bIsUpload = cursor.getInt(cursor.getColumnIndex("nGJUpLoadStatus"));	//上传标记
			// The file path is the project directory, then the tube-set name, then the per-type
			// extension from FILE_TYPE. Rows whose file is missing are skipped here but, unlike in
			// queryProJList, left in the table.
			bean_GJFileInfo.mFileGJDir = strProJPath + File.separator + bean_GJFileInfo.mFileGJName + Const_Browse_Type.FILE_TYPE[nSoftType];
			bean_GJFileInfo.bIsSelect = false;

			File fileTemp = new File(bean_GJFileInfo.mFileGJDir);
			if (fileTemp.exists()) {
				listGJ.add(bean_GJFileInfo);
			}
		}
		cursor.close();
	}

	/**
	 * Returns the versionName of this app's own package, or null if the lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		    return null;
		}
	}
}
