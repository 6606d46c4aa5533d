/*
 * Reply to the join request, id 54309, holding a numeric result code and a text description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CJoinTalkbackRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54309;

	// Ctor
	public CJoinTalkbackRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
