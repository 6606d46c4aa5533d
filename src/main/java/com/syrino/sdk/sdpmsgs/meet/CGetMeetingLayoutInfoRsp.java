/*
 * Message 55207 holding a result code and description only; no layout data is declared here.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetMeetingLayoutInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55207;

	// Ctor
	public CGetMeetingLayoutInfoRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
