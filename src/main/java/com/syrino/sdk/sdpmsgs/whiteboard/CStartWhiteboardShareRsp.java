/*
 * Message with the fixed id 55103 that holds a numeric result code and its text description as
 * public fields.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartWhiteboardShareRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55103;

	// Ctor
	public CStartWhiteboardShareRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
