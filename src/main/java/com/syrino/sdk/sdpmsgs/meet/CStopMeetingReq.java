/*
 * Network message 54431 naming a meeting by domain code and integer id together with the caller's
 * domain and token.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopMeetingReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54431;

	// Ctor
	public CStopMeetingReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strMeetingDomainCode;
	public int nMeetingID;
}
