/*
 * Network request with id 55467 holding only the caller's domain code and token; the matching
 * reply type uses 55469 for its answer.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CInviteUserTrunkChannelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55467;

	// Ctor
	public CInviteUserTrunkChannelReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
