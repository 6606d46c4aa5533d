/*
 * Message 54491 on SdpMessageBase carrying only a result code and its text description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingUserSwapRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54491;

	// Ctor
	public CMeetingUserSwapRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
