/*
 * Network message 54605 with the caller's domain code and token, a target domain code and an
 * integer record id.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CPlaybackTransCodeReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54605;

	// Ctor
	public CPlaybackTransCodeReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strDomainCode;
	public int nRecordID;
}
