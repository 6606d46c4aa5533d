/*
 * Reply to creating a trunk channel, id 55415, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CCreateTrunkChannelRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55415;

	// Ctor
	public CCreateTrunkChannelRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
