/*
 * Network request with id 55421 holding only the caller's domain code and token; the matching
 * reply type uses 55423.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CDeleteTrunkChannelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55421;

	// Ctor
	public CDeleteTrunkChannelReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
