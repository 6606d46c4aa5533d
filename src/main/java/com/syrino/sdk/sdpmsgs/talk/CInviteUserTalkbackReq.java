/*
 * Network request with id 54313 carrying only the caller's domain code and token; its reply,
 * CInviteUserTalkbackRsp, uses 54315.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CInviteUserTalkbackReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54313;

	// Ctor
	public CInviteUserTalkbackReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
