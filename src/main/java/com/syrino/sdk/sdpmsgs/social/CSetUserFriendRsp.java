/*
 * Reply message with id 54029 that holds a numeric result code and a text description for a
 * set-friend call.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetUserFriendRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54029;

	// Ctor
	public CSetUserFriendRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
