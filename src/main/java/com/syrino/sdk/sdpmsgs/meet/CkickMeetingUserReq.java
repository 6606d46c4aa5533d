/*
 * Network message 54421 naming a meeting by id and domain, the user to remove by domain code and
 * id, and the caller's token and domain.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CkickMeetingUserReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54421;

	// Ctor
	public CkickMeetingUserReq() {
		super(SelfMessageId);
	}

	public int nMeetingID;
	public String strMeetingDomainCode;
	public String strKickUserDomainCode;
	public String strKickUserID;
	public String strUserTokenID;
	public String strUserDomainCode;
}
