/*
 * Reply to the start-speak request, id 55447, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartTrunkChannelSpeakRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55447;

	// Ctor
	public CStartTrunkChannelSpeakRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
