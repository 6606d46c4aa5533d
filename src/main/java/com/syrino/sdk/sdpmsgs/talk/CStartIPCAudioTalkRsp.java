/*
 * Reply to the IPC audio talk request, id 5028, two above 5026, with a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartIPCAudioTalkRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 5028;

	// Ctor
	public CStartIPCAudioTalkRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
