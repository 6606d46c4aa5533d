/*
 * Reply to the trunk channel kickout, id 55463, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CKickoutTrunkChannelRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55463;

	// Ctor
	public CKickoutTrunkChannelRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
