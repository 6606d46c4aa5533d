/*
 * Reply to exiting a whiteboard, id 55097, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CExitWhiteboardRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55097;

	// Ctor
	public CExitWhiteboardRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
