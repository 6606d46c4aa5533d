/*
 * Network request with id 55091 holding only the caller's domain code and token; the matching
 * reply type uses 55093.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CEnterWhiteboardReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55091;

	// Ctor
	public CEnterWhiteboardReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
