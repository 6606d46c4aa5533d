/*
 * Reply to the quit request, id 54319, holding a numeric result code and a text description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CQuitTalkbackRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54319;

	// Ctor
	public CQuitTalkbackRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
