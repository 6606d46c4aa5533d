/*
 * Network request with id 54359 naming a talkback by domain code and id, sent with the caller's
 * domain code and token; its reply uses 54361.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CLockTalkbackSpeakReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54359;

	// Ctor
	public CLockTalkbackSpeakReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strDomainCode;
	public int nTalkbackID;
}
