/*
 * Network message 54899 identifying the caller by user domain code, user id and token id, with
 * nothing else to send.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStartMobileFaceRecControlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54899;

	// Ctor
	public CStartMobileFaceRecControlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
}
