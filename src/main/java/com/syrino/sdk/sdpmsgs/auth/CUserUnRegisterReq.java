/*
 * A network request carrying only a user token; its constructor hands the base this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUserUnRegisterReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54005;

	// Ctor
	public CUserUnRegisterReq() {
		super(SelfMessageId);
	}

	public String strUserTokenID;
}
