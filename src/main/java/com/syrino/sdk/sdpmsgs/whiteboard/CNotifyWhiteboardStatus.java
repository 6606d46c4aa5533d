/*
 * Notify message with the fixed id 55109, given to the base constructor, that carries one meeting
 * ID.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyWhiteboardStatus extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 55109;

	// Ctor
	public CNotifyWhiteboardStatus() {
		super(SelfMessageId);
	}

	public int nMeetingID;
}
