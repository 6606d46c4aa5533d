/*
 * Message 265 on SdpMessageBase with a result code and description; it declares no field for a
 * list of domains.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetDomainListRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 265;

	// Ctor
	public CGetDomainListRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
