/*
 * Lazily created singleton whose setSleepTime blocks the calling thread for the given
 * milliseconds, printing and swallowing any interruption.
 */
package com.hc.u8x_ceque.utils;

public class Util_ThreadSleep
{
	
	private static Util_ThreadSleep mInstance = null;
	
	public static Util_ThreadSleep getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new Util_ThreadSleep();
		}
		return mInstance;
	}
	
	public void setSleepTime(int nTime)
	{
		try
		{
			Thread.sleep(nTime);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
