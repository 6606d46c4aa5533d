/*
 * Network request with id 55477 holding only the caller's domain code and token; the matching
 * reply type uses 55479.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CQueryTrunkChannelVoiceReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55477;

	// Ctor
	public CQueryTrunkChannelVoiceReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
