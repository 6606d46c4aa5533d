/*
 * Reply with id 585 returning a result code and description along with two host-and-port pairs,
 * one plain and one for the pass server.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetMobileDeviceMediaAddrRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 585;

	// Ctor
	public CGetMobileDeviceMediaAddrRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strIP;
	public int nPort;
	public String strPassServerIP;
	public int nPassServerPort;
	public String strResultDescribe;
}
