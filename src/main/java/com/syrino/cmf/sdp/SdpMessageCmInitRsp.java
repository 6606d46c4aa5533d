/*
 * Init response with the user id, device type, result code and result description, under type
 * 0xB173.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmInitRsp extends SdpMessageBase
{
	public String m_strUserId;
	public int m_nDevType;
	public int m_nResultCode;
	public String m_strResultDescribe;
	
	public static final int SelfMessageId   = 0xB173;
	public SdpMessageCmInitRsp()
	{
		super(SelfMessageId);
	}	
}
