/*
 * A network request that gives the server, for the user named by domain code and token, a notify
 * URL and notify domain code.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSetUseNotifyUrlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55045;

	// Ctor
	public CSetUseNotifyUrlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strNotifyUrl;
	public String strNotifyDomainCode;
}
