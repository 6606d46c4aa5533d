/*
 * Reply to the stop-capture request, id 54211, holding a numeric result code and a description.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopMobileCaptureRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54211;

	// Ctor
	public CStopMobileCaptureRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
