/*
 * Message 54927 with a result code and description only, in the common two-field response shape.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetAlarmSubscribeRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54927;

	// Ctor
	public CSetAlarmSubscribeRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
