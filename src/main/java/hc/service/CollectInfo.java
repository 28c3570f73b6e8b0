/*
 * Carries one block of collected sample bytes, with a status, an electricity reading, an error
 * text and a check value, across a Binder call as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order: length, optional bytes, collectStatus, electricity, errInfo,
 * dataCheck.
 */
package hc.service;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectInfo implements Parcelable {
	public byte[] collectData;
	public int collectStatus = 0;
	public int electricity;
	public String errInfo = "";
	public int dataCheck;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The array length goes first so the reader can size the array before readByteArray. A
		// null or empty array is sent as length 0 alone and comes back null.
		if (collectData == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(collectData.length);
		}
		if (collectData != null && collectData.length > 0) {
			dest.writeByteArray(collectData);
		}
		dest.writeInt(collectStatus);
		dest.writeInt(electricity);
		dest.writeString(errInfo);
		dest.writeInt(dataCheck);
	}

	public static final Creator<CollectInfo> CREATOR = new Creator<CollectInfo>() {

		@Override
		public CollectInfo createFromParcel(Parcel in) {
			CollectInfo socketInfo = new CollectInfo();
			byte[] bCollectData = null;
			int nDataLentgh = in.readInt();
			// A length of 0 skips the byte read, so the fields after it stay aligned and
			// collectData ends up null.
			if (nDataLentgh > 0) {
				bCollectData = new byte[nDataLentgh];
				in.readByteArray(bCollectData);
			}
			socketInfo.collectData = bCollectData;
			socketInfo.collectStatus = in.readInt();
			socketInfo.electricity = in.readInt();
			socketInfo.errInfo = in.readString();
			socketInfo.dataCheck = in.readInt();
			return socketInfo;
		}

		@Override
		public CollectInfo[] newArray(int size) {
			return new CollectInfo[size];
		}
	}; 

}
