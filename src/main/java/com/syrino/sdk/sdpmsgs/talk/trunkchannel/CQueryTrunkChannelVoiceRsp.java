/*
 * Reply to the trunk channel voice query, id 55479, two above the request, holding a result code
 * and description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CQueryTrunkChannelVoiceRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55479;

	// Ctor
	public CQueryTrunkChannelVoiceRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
