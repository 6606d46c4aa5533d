/*
 * Network request with id 55449 to stop speaking on a trunk channel named by domain code and
 * numeric id, sent with the caller's domain code and token.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopTrunkChannelSpeakReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55449;

	// Ctor
	public CStopTrunkChannelSpeakReq() {
		super(SelfMessageId);
	}

	public String strTrunkChannelDomainCode;
	public int nTrunkChannelID;
	public String strUserDomainCode;
	public String strUserTokenID;
}
