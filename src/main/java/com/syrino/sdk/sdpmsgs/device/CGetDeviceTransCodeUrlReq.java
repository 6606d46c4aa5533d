/*
 * Network message 54601 naming the caller by user domain code and token id, plus the domain,
 * device, channel and stream codes of the target.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetDeviceTransCodeUrlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54601;

	// Ctor
	public CGetDeviceTransCodeUrlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strDomainCode;
	public String strDeviceCode;
	public String strChannelCode;
	public String strStreamCode;
}
