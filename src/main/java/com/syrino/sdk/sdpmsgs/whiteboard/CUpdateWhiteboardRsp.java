/*
 * Message with the fixed id 55089 that holds a numeric result code and its text description as
 * public fields.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUpdateWhiteboardRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55089;

	// Ctor
	public CUpdateWhiteboardRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
