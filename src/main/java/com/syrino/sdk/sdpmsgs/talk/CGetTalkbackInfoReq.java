/*
 * Network request with id 54329 asking about one talkback, named by domain code and numeric id, on
 * behalf of the caller's domain and token.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetTalkbackInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54329;

	// Ctor
	public CGetTalkbackInfoReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTalkbackDomainCode;
	public int nTalkbackID;
}
