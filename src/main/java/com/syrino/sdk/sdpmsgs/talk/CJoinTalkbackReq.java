/*
 * Network request with id 54307 to join a talkback named by domain code and id; nIsAgree and
 * nVoiceIntercom are plain ints that stay 0 when left unset.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CJoinTalkbackReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54307;

	// Ctor
	public CJoinTalkbackReq() {
		super(SelfMessageId);
	}

	public int nIsAgree;
	public int nTalkbackID;
	public String strTalkbackDomainCode;
	public String strUserDomainCode;
	public String strUserTokenID;
	public int nVoiceIntercom;
}
