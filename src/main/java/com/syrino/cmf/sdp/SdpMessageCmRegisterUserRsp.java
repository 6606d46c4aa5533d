/*
 * Register-user response with the session id, result code and description, under type 0xB184.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmRegisterUserRsp extends SdpMessageBase
{
	public int m_nSessionId;
	public int m_nResultCode;
	public String m_strResultDescribe;
    
    public static final int SelfMessageId   = 0xB184;
	public SdpMessageCmRegisterUserRsp()
	{
		super(SelfMessageId);
	}	
}
