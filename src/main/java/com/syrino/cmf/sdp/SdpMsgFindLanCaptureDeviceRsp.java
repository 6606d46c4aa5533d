/*
 * LAN capture device reply with IP, name, info text and capture state, under type 0xB140.
 */
package com.syrino.cmf.sdp;

public class SdpMsgFindLanCaptureDeviceRsp extends SdpMessageBase
{
	public String m_strIP;
    public String m_strName;
   	public String m_strInfo;
   	public int m_nCaptureState;
    
    public static final int SelfMessageId   = 0xB140;
	public SdpMsgFindLanCaptureDeviceRsp()
	{
		super(SelfMessageId);
	}
}
