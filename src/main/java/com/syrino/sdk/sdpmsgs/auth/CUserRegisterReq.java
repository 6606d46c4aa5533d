/*
 * A network request carrying a user id and user name; its constructor hands the base this message
 * id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUserRegisterReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54001;

	// Ctor
	public CUserRegisterReq() {
		super(SelfMessageId);
	}

	public String strUserID;
	public String strUserName;
}
