/*
 * Call-id request with a session id, server IP and port, user and peer ids, and m_nAlloc, under
 * type 0xB181.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmGetCallIdReq extends SdpMessageBase
{
	public int m_nSessionId;
	public String m_strServerIP;
	public int m_nServerPort;
	public String m_strUserId;
	public String m_strPeerId;
	public int m_nAlloc;
	
	public static final int SelfMessageId   = 0xB181;
	public SdpMessageCmGetCallIdReq()
	{
		super(SelfMessageId);
	}	
}
