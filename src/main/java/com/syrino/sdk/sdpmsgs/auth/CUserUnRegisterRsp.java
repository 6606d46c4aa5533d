/*
 * Message 54007 built on SdpMessageBase, holding a numeric result code and a text description of
 * the outcome.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUserUnRegisterRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54007;

	// Ctor
	public CUserUnRegisterRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
