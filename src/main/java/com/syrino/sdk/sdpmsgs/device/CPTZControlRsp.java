/*
 * Message 358 holding a result code and a result description, both left at Java defaults until
 * filled.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CPTZControlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 358;

	// Ctor
	public CPTZControlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
