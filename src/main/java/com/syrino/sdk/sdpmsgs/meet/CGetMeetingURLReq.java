/*
 * Network message 54417 naming a meeting by domain code and integer id together with the caller's
 * domain and token.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMeetingURLReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54417;

	// Ctor
	public CGetMeetingURLReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strMeetingDomainCode;
	public int nMeetingID;
}
