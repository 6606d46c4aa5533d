/*
 * Network message 54921 with the same three identifying fields as the catalog request: user domain
 * code, user id and token.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetAlarmSubscribeReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54921;

	// Ctor
	public CGetAlarmSubscribeReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
}
