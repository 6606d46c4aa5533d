/*
 * Message 54487 on SdpMessageBase carrying a result code and result description, with no other
 * fields declared.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetPredetermineMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54487;

	// Ctor
	public CSetPredetermineMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
