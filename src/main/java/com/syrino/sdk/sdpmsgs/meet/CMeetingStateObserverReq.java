/*
 * Network message 54473 with an int nEnable flag, the caller's domain and token, and a meeting id
 * with strDomainCode beside it.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingStateObserverReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54473;

	// Ctor
	public CMeetingStateObserverReq() {
		super(SelfMessageId);
	}

	public int nEnable;
	public String strUserDomainCode;
	public String strUserTokenID;
	public int nMeetingID;
	public String strDomainCode;
}
