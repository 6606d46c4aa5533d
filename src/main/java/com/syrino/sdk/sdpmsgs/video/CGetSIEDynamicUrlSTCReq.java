/*
 * Network request with id 5009 holding only the caller's domain code and token; its reply type
 * uses 5011.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetSIEDynamicUrlSTCReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 5009;

	// Ctor
	public CGetSIEDynamicUrlSTCReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
