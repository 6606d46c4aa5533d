/*
 * Notification message 55113 on SdpMessageNotify that adds no fields beyond its fixed id.
 */
package com.syrino.sdk.sdpmsgs.io;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class NotifyFileConvertStatus extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55113;

	// Ctor
	public NotifyFileConvertStatus() {
		super(SelfMessageId);
	}
}
