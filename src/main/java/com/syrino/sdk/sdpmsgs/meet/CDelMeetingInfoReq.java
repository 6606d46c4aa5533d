/*
 * Network message 54457 with only the user domain code and token id, and no meeting identifier.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CDelMeetingInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54457;

	// Ctor
	public CDelMeetingInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
