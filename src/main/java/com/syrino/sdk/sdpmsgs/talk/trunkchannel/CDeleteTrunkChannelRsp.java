/*
 * Reply to deleting a trunk channel, id 55423, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CDeleteTrunkChannelRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55423;

	// Ctor
	public CDeleteTrunkChannelRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
