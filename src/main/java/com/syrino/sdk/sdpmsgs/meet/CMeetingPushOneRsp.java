/*
 * Message 54479 on SdpMessageBase carrying only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingPushOneRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54479;

	// Ctor
	public CMeetingPushOneRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
