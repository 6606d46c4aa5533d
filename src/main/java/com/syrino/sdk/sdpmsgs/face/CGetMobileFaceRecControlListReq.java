/*
 * Network message 54887 identifying the caller by user domain code, user id and token id, with no
 * further parameters.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMobileFaceRecControlListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54887;

	// Ctor
	public CGetMobileFaceRecControlListReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
}
