/*
 * Reply to the lock request, id 54361, holding a numeric result code and a text description.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CLockTalkbackSpeakRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54361;

	// Ctor
	public CLockTalkbackSpeakRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
