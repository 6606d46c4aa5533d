/*
 * Reply to entering a whiteboard, id 55093, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.whiteboard;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CEnterWhiteboardRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55093;

	// Ctor
	public CEnterWhiteboardRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
