/*
 * Message 54521 on SdpMessageBase carrying only a result code and a result description.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSendMsgToMuliteUserRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54521;

	// Ctor
	public CSendMsgToMuliteUserRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
