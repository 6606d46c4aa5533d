/*
 * Message 54475 on SdpMessageBase carrying only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingStateObserverRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54475;

	// Ctor
	public CMeetingStateObserverRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
