/*
 * Network request with id 54355 naming a talkback by domain code and id together with the caller's
 * domain and token; its reply type uses 54357.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetTalkbackRecordInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54355;

	// Ctor
	public CGetTalkbackRecordInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTalkbackDomainCode;
	public int nTalkbackID;
}
