/*
 * A notice with no fields of its own; its constructor hands the base this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CNotifyUserKickout extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54021;

	// Ctor
	public CNotifyUserKickout() {
		super(SelfMessageId);
	}
}
