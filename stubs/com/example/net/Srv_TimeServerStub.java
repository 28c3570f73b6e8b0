/*
 * Stand-in for the data server's time service, the peer NetTime.getNetTime asks for the time. It
 * listens on 127.0.0.1 only, reads one "HCAGETTIME" request per connection, checks its length
 * (bytes 10..13, big-endian) and checksum (byte 36 = (length + byte sum with [36] = 0) / 2) as
 * NetTime.initGetTimeSend builds them, and answers with its own clock: a 5-byte header that
 * NetTime ignores ("HCTIM", made up here) and then 7 BCD bytes ss mm hh DD MM week YY in bytes
 * 5..11. A malformed request gets "NULL ". The connection is then closed.
 */
package com.example.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

public class Srv_TimeServerStub
{
	private static final int REQ_LEN = 37;	// 14 + 17 (ID) + 1 (型号) + 4 (版本) + 1 (校验)

	private final int mPort;
	private ServerSocket mServer;

	/** nPort 0 = 任选一个空闲端口 */
	public Srv_TimeServerStub(int nPort)
	{
		mPort = nPort;
	}

	public int getPort()
	{
		return mServer.getLocalPort();
	}

	public void start() throws Exception
	{
		mServer = new ServerSocket(mPort, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while(!mServer.isClosed())
				{
					try(Socket s = mServer.accept())
					{
						s.setSoTimeout(2000);
						byte[] arr = readRequest(s.getInputStream());
						OutputStream out = s.getOutputStream();
						out.write(isGood(arr) ? timeReply() : "NULL ".getBytes("gbk"));
						out.flush();
					}
					catch(Exception e)
					{
						// 关闭后 accept 抛出，循环结束
					}
				}
			}
		}, "Srv_TimeServerStub");
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws Exception
	{
		mServer.close();
	}

	/** 读到请求里长度字段所说的字节数，或对方停止发送为止 */
	private static byte[] readRequest(InputStream in) throws Exception
	{
		byte[] buf = new byte[1024];
		int n = 0;
		int nWant = 14;
		while(n < nWant)
		{
			int r;
			try
			{
				r = in.read(buf, n, nWant - n);
			}
			catch(java.net.SocketTimeoutException e)
			{
				break;
			}
			if(r < 0)
			{
				break;
			}
			n += r;
			if(n >= 14 && nWant == 14)
			{
				nWant = Math.min(Math.max(len(buf), 14), buf.length);
			}
		}
		byte[] arr = new byte[n];
		System.arraycopy(buf, 0, arr, 0, n);
		return arr;
	}

	private static int len(byte[] arr)
	{
		return ((arr[10] & 0xff) << 24) | ((arr[11] & 0xff) << 16) | ((arr[12] & 0xff) << 8) | (arr[13] & 0xff);
	}

	private static boolean isGood(byte[] arr) throws Exception
	{
		if(arr.length != REQ_LEN || !new String(arr, 0, 10, "gbk").equals("HCAGETTIME") || len(arr) != arr.length)
		{
			return false;
		}
		int nSum = 0;
		for(int i = 0; i < arr.length; i++)
		{
			nSum = nSum + (i == 36 ? 0 : arr[i] & 0xff);
		}
		return arr[36] == (byte) ((arr.length + nSum) / 2);
	}

	private static byte[] timeReply() throws Exception
	{
		Calendar c = Calendar.getInstance();
		byte[] arr = new byte[12];
		System.arraycopy("HCTIM".getBytes("gbk"), 0, arr, 0, 5);
		arr[5] = bcd(c.get(Calendar.SECOND));
		arr[6] = bcd(c.get(Calendar.MINUTE));
		arr[7] = bcd(c.get(Calendar.HOUR_OF_DAY));
		arr[8] = bcd(c.get(Calendar.DAY_OF_MONTH));
		arr[9] = bcd(c.get(Calendar.MONTH) + 1);
		arr[10] = bcd(c.get(Calendar.DAY_OF_WEEK));	// 1 = 星期日，NetTime 不读
		arr[11] = bcd(c.get(Calendar.YEAR) % 100);
		return arr;
	}

	private static byte bcd(int n)
	{
		return (byte) ((n / 10) << 4 | n % 10);
	}
}
