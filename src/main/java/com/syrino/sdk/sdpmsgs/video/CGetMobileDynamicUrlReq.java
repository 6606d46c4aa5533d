/*
 * Network request with id 4713 naming both the caller and a target user, each by domain code and
 * token; its reply uses 4715.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMobileDynamicUrlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 4713;

	// Ctor
	public CGetMobileDynamicUrlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strToUserDomainCode;
	public String strToUserTokenID;
}
