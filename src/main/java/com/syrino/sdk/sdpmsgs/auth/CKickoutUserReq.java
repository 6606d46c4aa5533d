/*
 * A network request naming a user token to be pushed out and a reason; its constructor hands the
 * base this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CKickoutUserReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54017;

	// Ctor
	public CKickoutUserReq() {
		super(SelfMessageId);
	}

	public String strKickUserTokenID;
	public String strReason;
}
