/*
 * Reply to the trunk channel invite, id 55469, two above the request, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CInviteUserTrunkChannelRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55469;

	// Ctor
	public CInviteUserTrunkChannelRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
