/*
 * Network request with id 54339 in which the caller, given by domain code and token, names another
 * user by domain code and id.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CKickTalkbackUserReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54339;

	// Ctor
	public CKickTalkbackUserReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strKickUserDomainCode;
	public String strKickUserID;
}
