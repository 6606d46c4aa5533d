/*
 * Network message 55205 carrying only user domain code and token id, with no meeting id field.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMeetingLayoutInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55205;

	// Ctor
	public CGetMeetingLayoutInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
