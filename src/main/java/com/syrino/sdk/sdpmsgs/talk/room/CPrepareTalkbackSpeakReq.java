/*
 * Network request with id 54367 for a talkback given by domain code and id plus the caller's
 * domain code and token; its reply uses 54369.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CPrepareTalkbackSpeakReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54367;

	// Ctor
	public CPrepareTalkbackSpeakReq() {
		super(SelfMessageId);
	}

	public String strDomainCode;
	public int nTalkbackID;
	public String strUserDomainCode;
	public String strUserTokenID;
}
