/*
 * Message 54923 with only a result code and description; no subscribed alarm types are declared in
 * it.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetAlarmSubscribeRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54923;

	// Ctor
	public CGetAlarmSubscribeRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
