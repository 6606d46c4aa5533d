/*
 * Network message 54603 sending the user domain and token with nTransCodeID, an int with the same
 * name the transcode responses return.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStopTranscodeReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54603;

	// Ctor
	public CStopTranscodeReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public int nTransCodeID;
}
