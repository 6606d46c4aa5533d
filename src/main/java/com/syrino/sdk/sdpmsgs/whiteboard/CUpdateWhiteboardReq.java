/*
 * Message built on SdpMessageNetwork with the fixed id 55087 that carries the user's domain code
 * and token ID as public fields.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CUpdateWhiteboardReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55087;

	// Ctor
	public CUpdateWhiteboardReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
