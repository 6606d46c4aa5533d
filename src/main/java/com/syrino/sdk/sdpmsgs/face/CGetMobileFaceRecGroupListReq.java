/*
 * Network message 54881 carrying just the user domain code and token id, unlike the face requests
 * that also send a user id.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMobileFaceRecGroupListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54881;

	// Ctor
	public CGetMobileFaceRecGroupListReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
