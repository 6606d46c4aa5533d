/*
 * Reply to the stop-speak request, id 55451, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStopTrunkChannelSpeakRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55451;

	// Ctor
	public CStopTrunkChannelSpeakRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
