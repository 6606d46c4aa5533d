/*
 * Network request with id 55441 naming a trunk channel by domain code and numeric id, sent with
 * the caller's domain code and token.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetSpeakRightReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55441;

	// Ctor
	public CGetSpeakRightReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTrunkChannelDomainCode;
	public int nTrunkChannelID;
}
