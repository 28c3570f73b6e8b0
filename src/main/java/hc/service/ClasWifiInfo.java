/*
 * Carries one Wi-Fi entry across processes as a Parcelable. writeToParcel flattens the three
 * fields, and CREATOR rebuilds them through the Parcel constructor.
 */
package hc.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端搜索到的一个 Wi-Fi：名称、密码和信号强度（dBm），经 getSearchResult 跨进程返回。
 */
public class ClasWifiInfo implements Parcelable {
	/**
	 * Both strings start empty, so a default-built entry holds null only if a Parcel read returns
	 * null.
	 */
	public String mStrWifiName = "";
	public String mStrWiFiPassWord = "";
	public int m_nWifiLevel; //信号强度 0…-100

	public ClasWifiInfo() {
	}

	protected ClasWifiInfo(Parcel in) {
		// 读取顺序必须与 writeToParcel 一致
		mStrWifiName = in.readString();
		mStrWiFiPassWord = in.readString();
		m_nWifiLevel = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Name, password, then level; the Parcel constructor reads them in exactly this sequence.
		dest.writeString(mStrWifiName);
		dest.writeString(mStrWiFiPassWord);
		dest.writeInt(m_nWifiLevel);
	}

	/**
	 * Android finds this field by name when unmarshalling, for example in createTypedArrayList
	 * inside the interface proxy.
	 */
	public static final Creator<ClasWifiInfo> CREATOR = new Creator<ClasWifiInfo>() {

		@Override
		public ClasWifiInfo createFromParcel(Parcel in) {
			return new ClasWifiInfo(in);
		}

		@Override
		public ClasWifiInfo[] newArray(int size) {
			return new ClasWifiInfo[size];
		}
	};
}
