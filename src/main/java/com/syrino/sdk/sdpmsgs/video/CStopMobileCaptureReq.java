/*
 * Network request with id 54209 naming a capture by domain code and numeric id, sent with the
 * caller's token, domain code and user name.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopMobileCaptureReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54209;

	// Ctor
	public CStopMobileCaptureReq() {
		super(SelfMessageId);
	}

	public String strUserTokenID;
	public String strUserDomainCode;
	public String strCaptureDomainCode;
	public int nCaptureID;
	public String strUserName;
}
