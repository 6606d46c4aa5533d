/*
 * Start-session request with call id, user and peer ids, peer address, call type, group id and
 * network mode. m_bIsCaller is a flag stored as an int.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmStartSessionReq extends SdpMessageBase
{
	public int m_nCallId;
	public String m_strUserId;
	public String m_strPeerId;
	public String m_strPeerAddr;	
	public int m_nCallType;
	public int m_bIsCaller;
	public int m_nGroupId;
	public int m_nNetworkMode;
	
	public static final int SelfMessageId   = 0xB178;
	public SdpMessageCmStartSessionReq()
	{
		super(SelfMessageId);
	}	
}
