/*
 * Process-wide holder of the cursor sample indices for sonic time and sonic amplitude, plus a
 * point position. initDetectionDefectData copies the two indices into each measured record; note
 * that the setter names differ from the getter names.
 */
package com.hc.u8x_ceque.bean;

/**测试数据点界面获取数据
 */
public class Bean_CursorInfo {
	
	private static Bean_CursorInfo instance = null;
	
	private short m_nSTSite = 0;
	
	private short m_nSASite = 0;
	
	private float m_fCeDianWZ = 0;
	
	public static Bean_CursorInfo getInstance(){
		if(instance == null)
			instance = new Bean_CursorInfo();
		return instance;
	}
	
	public short getnSTSite() {
		return m_nSTSite;
	}
	
	public void setsonicTimeSite(short nSTSite){
		m_nSTSite = nSTSite;
	}

	public short getnSASite() {
		return m_nSASite;
	}
	
	public void setsonicAmplitudeSite(short nSASite){
		m_nSASite = nSASite;
	}

	public float getfCeDianWZ() {
		return m_fCeDianWZ;
	}

	public void setfCeDianWZ(float fCeDianWZ) {
		m_fCeDianWZ = fCeDianWZ;
	}
	
}
