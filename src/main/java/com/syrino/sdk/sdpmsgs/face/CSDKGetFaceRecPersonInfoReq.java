/*
 * Network message 55008 sending a person code together with the caller's user domain code and
 * token id, all strings null until set.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSDKGetFaceRecPersonInfoReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55008;

	// Ctor
	public CSDKGetFaceRecPersonInfoReq() {
		super(SelfMessageId);
	}

	public String strPersonCode;
	public String strUserDomainCode;
	public String strUserTokenID;
}
