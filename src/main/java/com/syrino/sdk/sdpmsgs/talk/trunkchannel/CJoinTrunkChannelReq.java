/*
 * Network request with id 55433 holding only the caller's domain code and token; the matching
 * reply type uses 55435.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CJoinTrunkChannelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55433;

	// Ctor
	public CJoinTrunkChannelReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
