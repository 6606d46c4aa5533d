/*
 * Network message 54427 naming a meeting by domain code and integer id together with the caller's
 * domain and token.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CQuitMeetingReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54427;

	// Ctor
	public CQuitMeetingReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strMeetingDomainCode;
	public int nMeetingID;
}
