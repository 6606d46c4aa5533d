/*
 * Network request with id 54363 naming a talkback by domain code and id, sent with the caller's
 * domain code and token; its reply uses 54365.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUnlockTalkbackSpeakReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54363;

	// Ctor
	public CUnlockTalkbackSpeakReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strDomainCode;
	public int nTalkbackID;
}
