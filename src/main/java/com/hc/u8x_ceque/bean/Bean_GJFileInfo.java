package com.hc.u8x_ceque.bean;

/**
 * uploaded is an int flag here, unlike the boolean one in Bean_GoujInfo.
 */
public class Bean_GJFileInfo {      //管节信息

  public String mFileGJDir;     //管节文件夹详细路径

  public boolean bIsSelect = false;    //是否选中

  public int bIsUpload = 0;          //是否上传

  public String mFileGJName;    //管节文件夹名称

  public int mnGuanNum;         //所属管号

  public String mFileGJTime;     //创建时间

  public int mGJRecordNum;         //管节列表记录数

  public float mfPileLength;         //桩长
}
