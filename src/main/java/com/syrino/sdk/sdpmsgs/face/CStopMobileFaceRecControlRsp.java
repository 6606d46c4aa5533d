/*
 * Message 54907 on SdpMessageBase carrying a result code and result description, with no other
 * fields declared.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopMobileFaceRecControlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54907;

	// Ctor
	public CStopMobileFaceRecControlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
