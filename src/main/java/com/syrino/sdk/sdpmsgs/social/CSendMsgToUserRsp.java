/*
 * Message 54504 built on SdpMessageNotify, holding a result code, a description and an
 * nMsgSessionID.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CSendMsgToUserRsp extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54504;

	// Ctor
	public CSendMsgToUserRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
	public int nMsgSessionID;
}
