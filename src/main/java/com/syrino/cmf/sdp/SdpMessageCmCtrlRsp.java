/*
 * Control response carrying a control id, parameter string, result code and description, under
 * type 0xB177.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmCtrlRsp extends SdpMessageBase
{
	public int m_nCtrlId;
	public String m_strParam;
	public int m_nResultCode;
	public String m_strResultDescribe;
	
	public static final int SelfMessageId   = 0xB177;
	public SdpMessageCmCtrlRsp()
	{
		super(SelfMessageId);
	}	
}
