/*
 * Start-session response with the call id, a result code and a description, under type 0xB179.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmStartSessionRsp extends SdpMessageBase
{
	public int m_nCallId;
	public int m_nResultCode;
	public String m_strResultDescribe;
    
    public static final int SelfMessageId   = 0xB179;
	public SdpMessageCmStartSessionRsp()
	{
		super(SelfMessageId);
	}	
}
