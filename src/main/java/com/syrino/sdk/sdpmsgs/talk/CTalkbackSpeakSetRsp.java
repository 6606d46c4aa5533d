/*
 * Reply to the speak-set request, id 54351, holding a numeric result code and a description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CTalkbackSpeakSetRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54351;

	// Ctor
	public CTalkbackSpeakSetRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
