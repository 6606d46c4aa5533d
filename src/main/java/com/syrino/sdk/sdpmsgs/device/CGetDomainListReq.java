/*
 * Network message 263 carrying only the caller's user domain code and token id, both null until
 * set.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetDomainListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 263;

	// Ctor
	public CGetDomainListReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
