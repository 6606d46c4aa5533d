/*
 * Network message 54893 that carries only the user domain code and token id; no list entries are
 * declared for it.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSetMobileFaceRecControlListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54893;

	// Ctor
	public CSetMobileFaceRecControlListReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
