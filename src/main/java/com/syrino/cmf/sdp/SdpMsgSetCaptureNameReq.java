/*
 * Request setting a capture name and info text, under type 0xB149.
 */
package com.syrino.cmf.sdp;

public class SdpMsgSetCaptureNameReq extends SdpMessageBase
{
	public String m_strName;
   	public String m_strInfo;
   	
   	public static final int SelfMessageId   = 0xB149;
	public SdpMsgSetCaptureNameReq()
	{
		super(SelfMessageId);
	}
}
