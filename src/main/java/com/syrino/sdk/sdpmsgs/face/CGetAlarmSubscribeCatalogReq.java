/*
 * Network message 54917 identifying the caller by user domain code, user id and token id; it has
 * no other fields.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetAlarmSubscribeCatalogReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54917;

	// Ctor
	public CGetAlarmSubscribeCatalogReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
}
