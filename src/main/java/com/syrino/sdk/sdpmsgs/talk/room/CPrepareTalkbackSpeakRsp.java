/*
 * Reply to the prepare request, id 54369, two above 54367, holding a numeric result code and a
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.room;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CPrepareTalkbackSpeakRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54369;

	// Ctor
	public CPrepareTalkbackSpeakRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
