/*
 * A network request carrying only the user's domain code and token; its constructor hands the base
 * this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUploadLogInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55220;

	// Ctor
	public CUploadLogInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
