/*
 * Network message 54493 carrying only the user domain code and token id; no meeting id is
 * declared.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingUserRaiseReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54493;

	// Ctor
	public CMeetingUserRaiseReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
