/*
 * Holds the parameters of one collection command and moves them across Binder as a Parcelable: a
 * total data length, a period count, six gain bytes, six delay ints, a data length, a work-mode
 * selector and eight reserved bytes. Gains start at Base_App.nMinAmp, nZhouQiNidx starts at 5 and
 * every other field starts at zero. RemoteListener fills nTDSelect and nAllDataLength before
 * passing the object to sampleCtrl, and the service hands a CommandInfo back through
 * onCollectInfo.
 */
package hc.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.hc.u8x_ceque.base.Base_App;

public class CommandInfo implements Parcelable {
	public int nAllDataLength = 0; //全部数据长度
	public byte nZhouQiNidx = 5; //中间的周期个数
	
	//增益通道1的增益
	public byte nZhengYi1_2 = Base_App.nMinAmp;
	public byte nZhengYi1_3 = Base_App.nMinAmp;
	public byte nZhengYi1_4 = Base_App.nMinAmp;
	
	public byte nZhengYi2_3 = Base_App.nMinAmp;
	public byte nZhengYi2_4 = Base_App.nMinAmp;
	
	//增益通道3的增益
	public byte nZhengYi3_4 = Base_App.nMinAmp;
	
	//=0x81四路增益补偿  四路AD延时
	public int nYanShi1_2 = 0;
	public int nYanShi1_3 = 0;
	public int nYanShi1_4 = 0;
	
	public int nYanShi2_3 = 0;
	public int nYanShi2_4 = 0;
	public int nYanShi3_4 = 0;
	
	public byte nDataLenth = 0; //数据长度

	//0:工作
	//1:定时0标定
	//2:定时阻抗标定
	public byte nTDSelect = 0;
	//预留 8个字节=0
	public byte nYuLiu1 = 0;
	public byte nYuLiu2 = 0;
	public byte nYuLiu3 = 0;
	public byte nYuLiu4 = 0;
	
	public byte nYuLiu5 = 0;
	public byte nYuLiu6 = 0;
	public byte nYuLiu7 = 0;
	public byte nYuLiu8 = 0;
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order: one int, seven bytes, six ints, then ten bytes.
		// createFromParcel reads them back in exactly this order, so adding or moving a field
		// means changing both methods together, or every later field is read from the wrong
		// position.
		dest.writeInt(nAllDataLength);
		dest.writeByte(nZhouQiNidx);
		
		dest.writeByte(nZhengYi1_2);
		dest.writeByte(nZhengYi1_3);
		dest.writeByte(nZhengYi1_4);
		
		dest.writeByte(nZhengYi2_3);
		dest.writeByte(nZhengYi2_4);
		
		dest.writeByte(nZhengYi3_4);
		
		dest.writeInt(nYanShi1_2);
		dest.writeInt(nYanShi1_3);
		dest.writeInt(nYanShi1_4);
		
		dest.writeInt(nYanShi2_3);
		dest.writeInt(nYanShi2_4);
		dest.writeInt(nYanShi3_4);
		
		dest.writeByte(nDataLenth);
		
		dest.writeByte(nTDSelect);
		
		dest.writeByte(nYuLiu1);
		dest.writeByte(nYuLiu2);
		dest.writeByte(nYuLiu3);
		dest.writeByte(nYuLiu4);
		
		dest.writeByte(nYuLiu5);
		dest.writeByte(nYuLiu6);
		dest.writeByte(nYuLiu7);
		dest.writeByte(nYuLiu8);
	}

	public static final Creator<CommandInfo> CREATOR = new Creator<CommandInfo>() {

		@Override
		public CommandInfo createFromParcel(Parcel in) {
			// Starts from a default-built object and then overwrites every field, so the field
			// initializers never survive a read.
			CommandInfo commandInfo = new CommandInfo();
			commandInfo.nAllDataLength = in.readInt();
			commandInfo.nZhouQiNidx = in.readByte();
			
			commandInfo.nZhengYi1_2 = in.readByte();
			commandInfo.nZhengYi1_3 = in.readByte();
			commandInfo.nZhengYi1_4 = in.readByte();
			
			commandInfo.nZhengYi2_3 = in.readByte();
			commandInfo.nZhengYi2_4 = in.readByte();
			
			commandInfo.nZhengYi3_4 = in.readByte();
			
			commandInfo.nYanShi1_2 = in.readInt();
			commandInfo.nYanShi1_3 = in.readInt();
			commandInfo.nYanShi1_4 = in.readInt();
			
			commandInfo.nYanShi2_3 = in.readInt();
			commandInfo.nYanShi2_4 = in.readInt();
			commandInfo.nYanShi3_4 = in.readInt();
			
			commandInfo.nDataLenth = in.readByte();
			
			commandInfo.nTDSelect = in.readByte();
			
			commandInfo.nYuLiu1 = in.readByte();
			commandInfo.nYuLiu2 = in.readByte();
			commandInfo.nYuLiu3 = in.readByte();
			commandInfo.nYuLiu4 = in.readByte();
			
			commandInfo.nYuLiu5 = in.readByte();
			commandInfo.nYuLiu6 = in.readByte();
			commandInfo.nYuLiu7 = in.readByte();
			commandInfo.nYuLiu8 = in.readByte();

			return commandInfo;
		}

		@Override
		public CommandInfo[] newArray(int size) {
			return new CommandInfo[size];
		}
	};
}
