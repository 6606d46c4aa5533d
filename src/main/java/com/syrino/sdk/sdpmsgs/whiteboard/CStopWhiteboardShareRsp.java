/*
 * Message with the fixed id 55107 that holds a numeric result code and its text description as
 * public fields.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopWhiteboardShareRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55107;

	// Ctor
	public CStopWhiteboardShareRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
