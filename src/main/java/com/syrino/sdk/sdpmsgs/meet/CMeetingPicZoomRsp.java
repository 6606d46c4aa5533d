/*
 * Message 54463 holding only a result code and a result description, both at Java defaults until
 * set.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingPicZoomRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54463;

	// Ctor
	public CMeetingPicZoomRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
