/*
 * Reply to joining a trunk channel, id 55435, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CJoinTrunkChannelRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55435;

	// Ctor
	public CJoinTrunkChannelRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
