/*
 * Network request with id 55413 holding only the caller's domain code and token; the matching
 * reply type uses 55415.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CCreateTrunkChannelReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55413;

	// Ctor
	public CCreateTrunkChannelReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
