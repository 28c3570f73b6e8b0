/*
 * Fetches the server's current time over a socket and returns it as a "20YY-MM-DD hh:mm:ss"
 * string, or as an empty string on failure. getNetTime stores the configuration and calls
 * netTimeVisit up to three times. Each visit builds a request with initGetTimeSend, sends it,
 * collects the reply into a shared byte buffer and decodes it into mStrNetTime. All of this state
 * is static, so concurrent calls share the buffer, the run flag and the result.
 */
package com.example.net;

import android.util.Log;

import com.hc.u8x_ceque.bean.Bean_NetParam;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_SocketUtils;

public class NetTime
{
	private static final int Finish = 0;
	private static final int Err = 1;

	private static boolean m_bRun = true;
	private static String mStrNetTime = "";
	private static SQLConfiguration mConfiguration;
	static byte[] m_ArrRead = new byte[1024];

	public static String getNetTime(SQLConfiguration con)
	{
		mConfiguration = con;
		int nErrNum = 0;
		m_bRun = true;
		// At most three attempts; an empty result counts as a failure, and any non-empty result
		// ends the loop.
		while(nErrNum < 3 && m_bRun)
		{
			netTimeVisit();
			if(mStrNetTime.equals(""))
			{
				nErrNum = nErrNum + 1;
			}
			else
			{
				m_bRun = false;
			}
		}
		return mStrNetTime;
	}

	private static void netTimeVisit()
	{
		Util_SocketUtils m_SocketUtils = new Util_SocketUtils(Bean_NetParam.strMoRenIp, Bean_NetParam.nMoRenPort);
		try
		{
			m_SocketUtils.writeData(initGetTimeSend());
			Thread.sleep(50);

			int nAvailable = 0;
			int nReadDataLenth = 0;
			int nErrNum = 0;

			// The loop ends when m_bRun is cleared or after 60 consecutive empty polls, each
			// followed by a 50 ms sleep, so a visit waits about three seconds of silence after the
			// last byte before decoding.
			while(false != true)
			{
				if(nErrNum == 60)
				{
					break;
				}
				if(m_bRun == false)
				{
					break;
				}

				nAvailable = m_SocketUtils.available();
				if(nAvailable != 0)
				{
					nErrNum = 0;
					// Each read appends at the current length, so a reply split across several
					// polls lands contiguously in the buffer.
					nReadDataLenth = nReadDataLenth + m_SocketUtils.readResult(m_ArrRead, nReadDataLenth, nAvailable);
				}
				else
				{
					nErrNum = nErrNum + 1;
					Thread.sleep(50);
				}
			}
			m_SocketUtils.closeSocket();

			if(nReadDataLenth == 0)
			{
				mStrNetTime = "";
				return;
			}
			// A reply of exactly the five bytes "NULL " means the server gave no time.
			if(nReadDataLenth == 5 && new String(m_ArrRead, 0, 5).equals("NULL "))
			{
				Log.i("main", "null ");
				mStrNetTime = "";
				return;
			}
			// Each field is one byte holding two decimal digits, tens in the high nibble and units
			// in the low: 0x23 gives 2*10+3 = 23. Byte 11 is the year after 2000, then month from
			// byte 9, day 8, hour 7, minute 6 and second 5.
			mStrNetTime = String.format("20%02d-%02d-%02d %02d:%02d:%02d",
										(m_ArrRead[11] >> 4) * 10 + (m_ArrRead[11] & 0x0F),
										(m_ArrRead[9] >> 4) * 10 + (m_ArrRead[9] & 0x0F),
										(m_ArrRead[8] >> 4) * 10 + (m_ArrRead[8] & 0x0F),
										(m_ArrRead[7] >> 4) * 10 + (m_ArrRead[7] & 0x0F),
										(m_ArrRead[6] >> 4) * 10 + (m_ArrRead[6] & 0x0F),
										(m_ArrRead[5] >> 4) * 10 + (m_ArrRead[5] & 0x0F));
		}
		catch(Exception e)
		{
			m_SocketUtils.closeSocket();
			mStrNetTime = "";
			Log.i("main", "异常 " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 专用于发送获取服务器时间的命令构建
	 *
	 * @return 构建完成的byte[]
	 */
	private static byte[] initGetTimeSend()
	{
		// The four X characters after the command are placeholders for the length. With the
		// default configuration values the message is 14+17+1+4+1 = 37 bytes, so index 36 is the
		// final X, which then holds the checksum.
		String str = "HCAGETTIMEXXXX" + mConfiguration.strDevID + mConfiguration.strDevType + mConfiguration.strDevVer + "X";
		byte[] arr = null;
		try
		{
			arr = str.getBytes("gbk");
			byte[] len = Util_BytesTransUtil.getInstance().getBytes(arr.length);
			arr[10] = len[3];
			arr[11] = len[2];
			arr[12] = len[1];
			arr[13] = len[0];
			// The checksum slot is zeroed first so its old value stays out of the sum; the result
			// is (length + sum of unsigned bytes) / 2, cut to its low eight bits.
			arr[36] = 0;
			int nSum = 0;
			for (int i = 0; i < arr.length; i++)
			{
				nSum = nSum + (arr[i] & 0xff);
			}
			arr[36] = (byte) ((arr.length + nSum) / 2);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return arr;
	}
}
