/*
 * Supplies a 64-entry color ramp running from dark red through red, yellow, cyan and blue to dark
 * blue, with channels changing by about 16 per step.
 */
package com.hc.u8x_ceque.utils;

import android.graphics.Color;

public class YingXiangTuColor
{
	/**
	 * Index 0 is (128,0,0), 8 pure red, 24 yellow, 40 cyan, 56 pure blue and 63 (0,0,143);
	 * neighboring entries differ by about 16 in one or two channels.
	 */
	public  int [] m_nColor = 
		{
			Color.rgb(128, 0, 0),   Color.rgb(143, 0, 0),  Color.rgb(159, 0, 0), Color.rgb(175, 0, 0),
			Color.rgb(191, 0, 0),   Color.rgb(207, 0, 0),  Color.rgb(223, 0, 0), Color.rgb(239, 0, 0),
			Color.rgb(255,   0, 0), Color.rgb(255, 16, 0), Color.rgb(255, 32, 0), Color.rgb(255, 48, 0),
			Color.rgb(255, 64, 0),  Color.rgb(255, 80, 0), Color.rgb(255, 96, 0), Color.rgb(255, 111, 0),
			Color.rgb(255, 128, 0), Color.rgb(255, 143, 0),
			Color.rgb(255, 159, 0), Color.rgb(255, 175, 0), Color.rgb(255, 191, 0), Color.rgb(255, 207, 0),
			Color.rgb(255, 223, 0), Color.rgb(255, 239, 0), Color.rgb(255, 255, 0), Color.rgb(239, 255, 16),
			Color.rgb(223, 255, 32), Color.rgb(207, 255, 48), Color.rgb(191, 255, 64), Color.rgb(175, 255, 80),
			Color.rgb(159, 255, 96), Color.rgb(143, 255, 111), Color.rgb(128, 255, 128), Color.rgb(111, 255, 143),
			Color.rgb(96, 255, 159), Color.rgb(80, 255, 175), Color.rgb(64, 255, 191), Color.rgb(48, 255, 207),
			Color.rgb(32, 255, 223), Color.rgb(16, 255, 239), Color.rgb(0, 255, 255), Color.rgb(0, 239, 255),
			Color.rgb(0, 223, 255), Color.rgb(0, 207, 255), Color.rgb(0, 191, 255), Color.rgb(0, 175, 255),
			Color.rgb(0, 159, 255), Color.rgb(0, 143, 255), Color.rgb(0, 128, 255), Color.rgb(0, 111, 255),
			Color.rgb(0, 96, 255), Color.rgb(0, 80, 255), Color.rgb(0, 64, 255), Color.rgb(0, 48, 255),
			Color.rgb(0, 32, 255), Color.rgb(0, 16, 255), Color.rgb(0, 0, 255), Color.rgb(0, 0, 239),
			Color.rgb(0, 0, 223), Color.rgb(0, 0, 207), Color.rgb(0, 0, 191), Color.rgb(0, 0, 175),
			Color.rgb(0, 0, 159), Color.rgb(0, 0, 143) 
		};
	
	private static YingXiangTuColor mYingXiangTuColor = null; 
	
	/**
	 * mYingXiangTuColor is never assigned, so each call takes the null branch and returns a new
	 * instance with its own array.
	 */
	public static YingXiangTuColor getInstace()
	{
		if(mYingXiangTuColor == null)
		{
			return new YingXiangTuColor();
		}
		else
		{
			return mYingXiangTuColor;
		}
		
	}
	
}
