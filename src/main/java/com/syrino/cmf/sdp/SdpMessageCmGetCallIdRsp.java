/*
 * Call-id response returning the session id, m_nAlloc, the call id and a result code with
 * description.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmGetCallIdRsp extends SdpMessageBase
{
	public int m_nSessionId;
	public int m_nAlloc;
	public int m_nCallId;
	public int m_nResultCode ;
	public String m_strResultDescribe;
    
    public static final int SelfMessageId   = 0xB182;
	public SdpMessageCmGetCallIdRsp()
	{
		super(SelfMessageId);
	}	
}
