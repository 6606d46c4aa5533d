/*
 * Message 54495 holding a result code and a result description, both at Java defaults until set.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingUserRaiseRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54495;

	// Ctor
	public CMeetingUserRaiseRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
