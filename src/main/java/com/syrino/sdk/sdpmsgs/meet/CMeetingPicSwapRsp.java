/*
 * Message 54467 with a result code and description, the common two-field response shape.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingPicSwapRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54467;

	// Ctor
	public CMeetingPicSwapRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
