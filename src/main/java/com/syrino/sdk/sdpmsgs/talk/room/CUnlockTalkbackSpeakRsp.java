/*
 * Reply to the unlock request, id 54365, holding a numeric result code and a text description.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUnlockTalkbackSpeakRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54365;

	// Ctor
	public CUnlockTalkbackSpeakRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
