/*
 * Stop-session response with the call id, a result code and a description, under type 0xB17B.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmStopSessionRsp extends SdpMessageBase
{
	public int m_nCallId;
	public int m_nResultCode;
	public String m_strResultDescribe;

    public static final int SelfMessageId   = 0xB17B;
	public SdpMessageCmStopSessionRsp()
	{
		super(SelfMessageId);
	}	
}
