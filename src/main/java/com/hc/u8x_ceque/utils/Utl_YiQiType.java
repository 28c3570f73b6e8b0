/*
 * Stores the device type string in HC-U9/type.txt on external storage, GBK-encoded, and reads it
 * back. The reader falls back to U96 whenever the file is missing, empty or can't be read. Writing
 * replaces the whole file and ignores every error.
 */
package com.hc.u8x_ceque.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Utl_YiQiType
{
	
	//设置当前仪器型号
	public static void setYiQiTypeToFile(String strYiQiType)
	{
		try
		{
			File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HC-U9/type.txt");
			if(!file.exists())
			{
				file.createNewFile();
			}
			FileOutputStream fs = new FileOutputStream(file, false);
			fs.write(strYiQiType.getBytes("gbk"));
			fs.flush();
			fs.close();
		}
		catch(Exception e)
		{
			
		}
	}
	
	//获取当前仪器型号
	public static String getYiQiType()
	{
		try 
		{
			FileInputStream fs = null;
			File file=new File(Environment.getExternalStorageDirectory().getPath() + "/HC-U9/type.txt");
			
			if(!file.exists())
			{
				Log.i("getYiQiType", "getYiQiType==exists==U96=");
				return "U96";
			}
			
			fs= new FileInputStream(file);
			
			if(fs.available() == 0)
			{
				fs.close();
				return "U96";
			}
			
			// The buffer is sized from available() and filled by one read; the bytes are decoded
			// twice, once for the log and once for the result.
			byte []by = new byte[fs.available()];
			
			fs.read(by);
			fs.close();
			
			Log.i("getYiQiType", "getYiQiType====="+new String(by, "gbk"));
			return new String(by, "gbk");
			
		}
		catch (Exception e) 
		{
			Log.i("getYiQiType", "getYiQiType==Exception==U96=");
			return "U96";
		}

	} 
	
}
