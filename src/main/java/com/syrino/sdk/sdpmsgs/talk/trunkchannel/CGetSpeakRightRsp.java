/*
 * Reply to the speak-right request, id 55443, holding a numeric result code and a description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetSpeakRightRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55443;

	// Ctor
	public CGetSpeakRightRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
