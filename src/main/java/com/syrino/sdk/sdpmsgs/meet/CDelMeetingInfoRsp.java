/*
 * Message 54459 built on SdpMessageBase, carrying only a result code and its text description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CDelMeetingInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54459;

	// Ctor
	public CDelMeetingInfoRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
