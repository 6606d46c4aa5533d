/*
 * Network request with id 55445 to start speaking on a trunk channel named by domain code and
 * numeric id, sent with the caller's domain code and token.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStartTrunkChannelSpeakReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55445;

	// Ctor
	public CStartTrunkChannelSpeakReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTrunkChannelDomainCode;
	public int nTrunkChannelID;
}
