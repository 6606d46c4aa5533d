/*
 * Reply to the talkback invite, id 54315, two above the request's 54313, with a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CInviteUserTalkbackRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54315;

	// Ctor
	public CInviteUserTalkbackRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
