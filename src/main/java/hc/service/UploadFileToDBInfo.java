/*
 * Holds one request to put a component file into the server database and flattens it into a Parcel
 * so it can cross a Binder call or a Bundle. writeToParcel and the Parcel constructor handle the
 * same seven fields in the same order, and CREATOR rebuilds the object on the receiving side.
 */
package hc.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传一个构件文件到服务器数据库的请求，经 UploadFileToDB 交给服务进程。
 */
public class UploadFileToDBInfo implements Parcelable {
	public String mFileProjectName; //工程名
	public String mFileGJName; //构件名
	public String mLastModifiedDate; //修改时间 yyyy-MM-dd ...
	public String mStrFilePath; //文件路径
	public int nDataType;
	public int nTestType; //软件类型
	public String strDevNO; //设备编号

	public UploadFileToDBInfo() {
	}

	protected UploadFileToDBInfo(Parcel in) {
		// 读取顺序必须与 writeToParcel 一致
		mFileProjectName = in.readString();
		mFileGJName = in.readString();
		mLastModifiedDate = in.readString();
		mStrFilePath = in.readString();
		nDataType = in.readInt();
		nTestType = in.readInt();
		strDevNO = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field has to be written here and read in the constructor at the same position, or
		// every later read is shifted.
		dest.writeString(mFileProjectName);
		dest.writeString(mFileGJName);
		dest.writeString(mLastModifiedDate);
		dest.writeString(mStrFilePath);
		dest.writeInt(nDataType);
		dest.writeInt(nTestType);
		dest.writeString(strDevNO);
	}

	/**
	 * The framework finds this public static final field by the name CREATOR when it unparcels the
	 * type.
	 */
	public static final Creator<UploadFileToDBInfo> CREATOR = new Creator<UploadFileToDBInfo>() {

		@Override
		public UploadFileToDBInfo createFromParcel(Parcel in) {
			return new UploadFileToDBInfo(in);
		}

		@Override
		public UploadFileToDBInfo[] newArray(int size) {
			return new UploadFileToDBInfo[size];
		}
	};
}
