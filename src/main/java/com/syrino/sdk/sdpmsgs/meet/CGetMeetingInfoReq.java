/*
 * Network message 54453 naming a meeting by its domain code and integer id, plus the caller's
 * domain and token.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMeetingInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54453;

	// Ctor
	public CGetMeetingInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strMeetingDomainCode;
	public int nMeetingID;
}
