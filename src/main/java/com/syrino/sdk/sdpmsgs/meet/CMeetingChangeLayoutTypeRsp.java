/*
 * Message 55226 on SdpMessageBase that holds a result code and result description, both unset at
 * construction.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CMeetingChangeLayoutTypeRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55226;

	// Ctor
	public CMeetingChangeLayoutTypeRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
