/*
 * Exit request carrying a user id and device type, under type 0xB174.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmExitReq extends SdpMessageBase
{
	public String m_strUserId;
	public int m_nDevType;
	
	public static final int SelfMessageId   = 0xB174;
	public SdpMessageCmExitReq()
	{
		super(SelfMessageId);
	}	
}
