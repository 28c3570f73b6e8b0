/*
 * Keeps one TCP client connection to a stored host and port and moves raw bytes over it. The
 * constructor connects with a 100 ms read timeout. writeData, both readResult overloads and
 * available each fetch the socket's stream on first use and cache it in a field. Errors are
 * swallowed, and an I/O error while writing or reading clears g_SocketStart for callers to poll.
 * The socket field is static, so every instance uses and replaces the same socket, while the
 * cached streams belong to each instance.
 */
package com.hc.u8x_ceque.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Timer;

public class Util_SocketUtils
{
	
	private static Socket g_Socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private int nLength;
	private String g_ip;
	private int 	g_port;
	Timer timer = new Timer(true);
	public boolean g_SocketStart;

	public Util_SocketUtils(String ip , int port)
	{
		g_SocketStart = false;
		try
		{
			g_ip = ip;
			g_port = port;
			// Set before connecting and reset in the catch, so it ends true only if both the
			// connect and the timeout call succeed.
			g_SocketStart = true;
			g_Socket = new Socket(ip, port);
			// A read that waits longer than 100 ms throws SocketTimeoutException, which the
			// readResult methods handle like any other IOException.
			g_Socket.setSoTimeout(100);
		}
		catch (Exception e)
		{
			g_SocketStart = false;
			e.printStackTrace();
		}
	}
	
	public boolean GetSocketStatus()//获取Socket状态
	{
		
			// Reports only that a socket object exists, not that it is still connected.
			if(null==g_Socket)
			{
				return false;
			}
			else
			{
				return true;
			}
	
	}

	public void writeData(byte[] b)
	{
		try
		{
			if (null == outputStream && g_Socket!=null)
			{
				
				outputStream = g_Socket.getOutputStream();
			}
			
			if (null != outputStream)
			{
				outputStream.write(b);
				outputStream.flush();
			}
		}
		catch (IOException e)
		{
			g_SocketStart = false;
		}
	}

	public int readResult(byte[] readResult)
	{
		try
		{
			if (null == inputStream && g_Socket!=null)
			{
				inputStream = g_Socket.getInputStream();
			}
			if ((inputStream != null)&&(g_Socket!=null))
			{
					int nLength = inputStream.read(readResult);
					// A read of zero bytes and end of stream both fall through to -1, the same
					// value returned on an error.
					if(nLength > 0)
					{
							return nLength;
					}	
			}
		}
		catch (IOException e)
		{
			g_SocketStart = false;
		}
		return -1;
	}

	public int readResult(byte[] readResult, int off, int len)// 读取结果
	{
		try
		{
			if (null == inputStream && g_Socket!=null)
			{
				inputStream = g_Socket.getInputStream();
			}
			if (null != inputStream)
			{
				nLength = inputStream.read(readResult, off, len);
				if(nLength > 0)
				{
					return nLength;
				}
			}
		}
		catch (IOException e)
		{
			g_SocketStart = false;
		}
		return -1;
	}

	public void closeStream()// 关闭输入输出流
	{
		try
		{
			if (null != outputStream)
			{
				g_Socket.shutdownOutput();
				outputStream = null;
			}
			if (null != inputStream)
			{
				g_Socket.shutdownInput();
				inputStream = null;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void closeSocket()
	{
		if (null != g_Socket)
		{
			try
			{
				if (null != outputStream)
				{
					outputStream.close();
					outputStream = null;
				}
				if (null != inputStream)
				{
					inputStream.close();
					inputStream = null;
				}
				if (null != g_Socket)
				{
					g_Socket.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	public int available()
	{
		try
		{
			if (null == inputStream && g_Socket!=null)
			{
				inputStream = g_Socket.getInputStream();
			}
			
			if(inputStream == null)
			{
				return 0;
			}
			
			return inputStream.available();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
		}
		
		return 0;
	}

	public void reconnect()
	{
		closeSocket();
		// closeSocket leaves the field set, so it is cleared here; if the new connect fails it
		// stays null and GetSocketStatus returns false.
		g_Socket = null;
		
		try
		{
			g_SocketStart = true;
			// Unlike the constructor, this sets no read timeout on the new socket.
			g_Socket = new Socket(g_ip, g_port);
		}
		catch (Exception e)
		{
			g_SocketStart = false;
		}
	}
}
