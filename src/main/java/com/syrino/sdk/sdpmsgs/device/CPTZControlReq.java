/*
 * Network message 356 carrying only the user domain code and token id; no control parameters are
 * declared here.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CPTZControlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 356;

	// Ctor
	public CPTZControlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
