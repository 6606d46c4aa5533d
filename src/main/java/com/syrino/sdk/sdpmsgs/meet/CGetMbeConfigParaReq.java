/*
 * Network message 55216 that sends only the caller's user domain code and token id as strings.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMbeConfigParaReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55216;

	// Ctor
	public CGetMbeConfigParaReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
