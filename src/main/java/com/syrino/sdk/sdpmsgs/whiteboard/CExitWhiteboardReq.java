/*
 * Network request with id 55095 holding only the caller's domain code and token; the matching
 * reply type uses 55097.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CExitWhiteboardReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55095;

	// Ctor
	public CExitWhiteboardReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
