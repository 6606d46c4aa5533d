/*
 * Exit response carrying the user id, device type, result code and description, under type 0xB175.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmExitRsp extends SdpMessageBase
{
	public String m_strUserId;
	public int m_nDevType;
	public int m_nResultCode;
	public String m_strResultDescribe;
	
	public static final int SelfMessageId   = 0xB175;
	public SdpMessageCmExitRsp()
	{
		super(SelfMessageId);
	}	
}
