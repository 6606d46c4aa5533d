/*
 * Reply to the trunk channel list query, id 55427, two above 55425, holding a result code and
 * description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CQueryTrunkChannelListRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55427;

	// Ctor
	public CQueryTrunkChannelListRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
