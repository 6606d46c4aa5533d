/*
 * Register-user request carrying a session id, server IP and port, and user id, under type 0xB183.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmRegisterUserReq extends SdpMessageBase
{
	public int m_nSessionId;
	public String m_strServerIP;
	public int m_nServerPort;
	public String m_strUserId;
	
	public static final int SelfMessageId   = 0xB183;
	public SdpMessageCmRegisterUserReq()
	{
		super(SelfMessageId);
	}	
}
