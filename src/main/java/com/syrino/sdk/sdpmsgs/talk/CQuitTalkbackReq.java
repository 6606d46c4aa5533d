/*
 * Network request with id 54317 naming the talkback to leave by domain code and id, sent with the
 * caller's domain code and token.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CQuitTalkbackReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54317;

	// Ctor
	public CQuitTalkbackReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTalkbackDomainCode;
	public int nTalkbackID;
}
