/*
 * Defines the SQLite schema for the app's local store. The helper opens the database named by
 * File_Path.DB_PATH_NAME. On first open, onCreate builds every table; onUpgrade runs when the
 * stored version is below the one passed in. Every statement uses CREATE TABLE IF NOT EXISTS, so
 * running it over an existing database leaves tables and rows as they are. Db_Manager reads and
 * writes these tables through the one-argument constructor.
 */
package com.hc.u8x_ceque.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hc.u8x_ceque.path.File_Path;

/**
 * 所有文件存本地采用数据库方法
 */
public class Db_Helper extends SQLiteOpenHelper{

	/**
	 * Passed as the database name by the one-argument constructor. SQLiteOpenHelper opens or
	 * creates the database under this name on the first getReadableDatabase or getWritableDatabase
	 * call.
	 */
	public final static String  	M_DB_NAME			=  File_Path.DB_PATH_NAME ;   //数据库名称

	public Db_Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version) {
		super(context, name, factory, version);
	}
	/**
	 * Fixes the schema at version 1. Raising this number is what makes SQLiteOpenHelper call
	 * onUpgrade on devices that already hold version 1.
	 */
	public Db_Helper(Context context) {
		super(context, M_DB_NAME, null, 1);

	}

	/*
	 * 创建所有表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//注册机，设备注册与解绑
		db.execSQL("CREATE TABLE IF NOT EXISTS RegDevTable(" +
				"id integer PRIMARY KEY AUTOINCREMENT," +
				"strDevSN nvarchar," +
				"strUserName nvarchar," +
				"strBeiZhu nvarchar)");

		// Db_Manager treats this table as holding a single settings row. It inserts defaults when
		// the table is empty and later updates the row whose id is 1.
		db.execSQL("CREATE TABLE IF NOT EXISTS SysPara(" +
				"id integer PRIMARY KEY AUTOINCREMENT," +
				"strDevType nvarchar," +			//仪器类型
				"strDevNO nvarchar," +				//出厂编号
				"nVer int," +						//软件版本号
				"strServIP nvarchar," +				//服务器IP
				"strWifiName nvarchar," +			//WIFI名用来当仪器编号（存取）
				"strUserName nvarchar," +			//仪器绑定ID用户名
				"nSensorLMD int," +					//传感器灵敏度
				"bPhoneSound int," +				//手机端提示声音
				"bDevSound int," +
				"bAutoPowerOff int)");				//自动关机

		// The four project tables share one layout. Db_Manager picks one by index through
		// Const_Browse_Type.DB_PROJ_TYPE. Tube-set rows link to a project only by the strProJName
		// text, with no foreign key.
		db.execSQL( "CREATE TABLE IF NOT EXISTS CZProJ("+
				"nProJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar, " +
				"strProJCreateTime nvarchar)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CQProJ("+
				"nProJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar, " +
				"strProJCreateTime nvarchar)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CUProJ("+
				"nProJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar, " +
				"strProJCreateTime nvarchar)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CSProJ("+
				"nProJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar, " +
				"strProJCreateTime nvarchar)");

		// Unlike the other three tube-set tables, this one stores a tube number and pile length
		// instead of a record count. Db_Manager.queryGJList reads those columns only when the
		// software type is 0.
		db.execSQL( "CREATE TABLE IF NOT EXISTS CZGJ("+
				"nGJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar," +
				"strGJName nvarchar,"+
				"nGuanNum int,"+					//第几跟管
				"fPileLenth float,"+				//测试桩号
				"strGJUpdateTime nvarchar,"+		//创建时间
				"nGJUpLoadStatus int)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CQGJ("+
				"nGJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar," +
				"strGJName nvarchar,"+
				"nRecordNum int,"+					//本次测量条数
				"strGJUpdateTime nvarchar,"+		//创建时间
				"nGJUpLoadStatus int)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CUGJ("+
				"nGJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar," +
				"strGJName nvarchar,"+
				"nRecordNum int,"+					//本次测量条数
				"strGJUpdateTime nvarchar,"+		//创建时间
				"nGJUpLoadStatus int)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS CSGJ("+
				"nGJId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProJName nvarchar," +
				"strGJName nvarchar,"+
				"nRecordNum int,"+					//本次测量条数
				"strGJUpdateTime nvarchar,"+		//创建时间
				"nGJUpLoadStatus int)");

		db.execSQL( "CREATE TABLE IF NOT EXISTS ProInfo("+
				"nId integer PRIMARY KEY AUTOINCREMENT,"+
				"strProName nvarchar,"+
				"strProTime nvarchar,"+
				"str1 nvarchar,"+
				"str2 nvarchar,"+
				"str3 nvarchar,"+
				"str4 nvarchar)");

		// SQLite gives columns declared boolean numeric affinity, so bIsUpload holds integer
		// values, while nProNidx is declared as text.
		db.execSQL( "CREATE TABLE IF NOT EXISTS PileInfo("+
				"nId integer PRIMARY KEY AUTOINCREMENT,"+
				"strPileName nvarchar,"+
				"nProNidx nvarchar,"+
				"fPileLenth float,"+
				"nGuanNum int,"+
				"strPileTime nvarchar,"+
				"bIsUpload boolean,"+
				"str1 nvarchar,"+
				"str2 nvarchar,"+
				"str3 nvarchar,"+
				"str4 nvarchar,"+
				"str5 nvarchar)");
	}

	/**
	 * Only the registration and settings tables are run here, and only if absent. The project,
	 * tube-set, ProInfo and PileInfo tables are not touched, so an upgraded database that lacks
	 * them still lacks them afterwards.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//注册机，设备注册与解绑
		db.execSQL("CREATE TABLE IF NOT EXISTS RegDevTable(" +
				"id integer PRIMARY KEY AUTOINCREMENT," +
				"strDevSN nvarchar," +
				"strUserName nvarchar," +
				"strBeiZhu nvarchar)");

		db.execSQL("CREATE TABLE IF NOT EXISTS SysPara(" +
				"id integer PRIMARY KEY AUTOINCREMENT," +
				"strDevType nvarchar," +			//仪器类型
				"strDevNO nvarchar," +				//出厂编号
				"nVer int," +						//软件版本号
				"strServIP nvarchar," +				//服务器IP
				"strWifiName nvarchar," +			//WIFI名用来当仪器编号（存取）
				"strUserName nvarchar," +			//仪器绑定ID用户名
				"nSensorLMD int," +					//传感器灵敏度
				"bPhoneSound int," +				//手机端提示声音
				"bDevSound int," +
				"bAutoPowerOff int)");				//自动关机
	}

}
