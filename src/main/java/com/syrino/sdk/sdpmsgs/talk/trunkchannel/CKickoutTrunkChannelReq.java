/*
 * Network request with id 55461 holding only the caller's domain code and token; the matching
 * reply type uses 55463.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CKickoutTrunkChannelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55461;

	// Ctor
	public CKickoutTrunkChannelReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
