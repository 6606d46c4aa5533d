/*
 * Message 54915 holding a result code and a result description, with no echo of the reported alarm
 * fields.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMobileNotifyAlarmRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54915;

	// Ctor
	public CMobileNotifyAlarmRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
