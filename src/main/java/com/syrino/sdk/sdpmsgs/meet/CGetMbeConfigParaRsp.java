/*
 * Message 55218 with a result code and description; no configuration values are declared in it.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetMbeConfigParaRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55218;

	// Ctor
	public CGetMbeConfigParaRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
