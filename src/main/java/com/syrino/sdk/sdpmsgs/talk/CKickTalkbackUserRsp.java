/*
 * Reply to the kick request, id 54341, holding a numeric result code and a text description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CKickTalkbackUserRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54341;

	// Ctor
	public CKickTalkbackUserRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
