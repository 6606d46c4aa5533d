/*
 * Stop-session request naming the call id to stop, under type 0xB17B.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmStopSessionReq extends SdpMessageBase
{
	public int m_nCallId;
	
	public static final int SelfMessageId   = 0xB17B;
	public SdpMessageCmStopSessionReq()
	{
		super(SelfMessageId);
	}	
}
