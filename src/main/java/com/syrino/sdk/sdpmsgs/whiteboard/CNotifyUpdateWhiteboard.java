/*
 * Notification with id 55099, built on SdpMessageNotify, that declares no fields beyond the id.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUpdateWhiteboard extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55099;

	// Ctor
	public CNotifyUpdateWhiteboard() {
		super(SelfMessageId);
	}
}
