/*
 * Network message 54905 with the same user domain code, user id and token id fields as the start
 * request.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopMobileFaceRecControlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54905;

	// Ctor
	public CStopMobileFaceRecControlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
}
