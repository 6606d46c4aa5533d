/*
 * Network request with id 583 carrying the caller's token and user name; its reply type uses 585.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetMobileDeviceMediaAddrReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 583;

	// Ctor
	public CGetMobileDeviceMediaAddrReq() {
		super(SelfMessageId);
	}

	public String strUserTokenID;
	public String strUserName;
}
