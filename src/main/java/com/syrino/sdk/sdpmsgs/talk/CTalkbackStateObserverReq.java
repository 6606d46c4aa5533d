/*
 * Network request with id 54343 sending an nEnable flag, a talkback id and a domain code alongside
 * the caller's domain code and token.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CTalkbackStateObserverReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54343;

	// Ctor
	public CTalkbackStateObserverReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public int nEnable;
	public int nTalkbackID;
	public String strDomainCode;
}
