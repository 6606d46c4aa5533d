/*
 * Message 54604 built on SdpMessageBase, holding only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopTranscodeRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54604;

	// Ctor
	public CStopTranscodeRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
