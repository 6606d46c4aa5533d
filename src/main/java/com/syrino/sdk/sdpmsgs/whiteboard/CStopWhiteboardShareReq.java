/*
 * Message built on SdpMessageNetwork with the fixed id 55105 that carries the user's domain code
 * and token ID as public fields.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopWhiteboardShareReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55105;

	// Ctor
	public CStopWhiteboardShareReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
