/*
 * Network message 54489 with only the user domain code and token id, and no user fields.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingUserSwapReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54489;

	// Ctor
	public CMeetingUserSwapReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
