/*
 * Notification with no fields of its own beyond the base type 0xB192.
 */
package com.syrino.cmf.sdp;

public class SdpMessageCmKeyExpiredNotify extends SdpMessageBase
{
	public static final int SelfMessageId   = 0xB192;
	public SdpMessageCmKeyExpiredNotify()
	{
		super(SelfMessageId);
	}	
}
