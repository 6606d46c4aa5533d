/*
 * Network message 55212 carrying just the user domain code and token id; no meeting id is
 * declared.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CBeginMeetingRecordReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55212;

	// Ctor
	public CBeginMeetingRecordReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
