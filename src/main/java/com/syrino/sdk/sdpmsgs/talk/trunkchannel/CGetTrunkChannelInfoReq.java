/*
 * Network request with id 55429 holding only the caller's domain code and token; the matching
 * reply type uses 55431.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetTrunkChannelInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55429;

	// Ctor
	public CGetTrunkChannelInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
