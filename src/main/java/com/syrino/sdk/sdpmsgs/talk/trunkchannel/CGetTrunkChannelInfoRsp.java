/*
 * Reply to the trunk channel info request, id 55431, two above the request, holding a result code
 * and description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetTrunkChannelInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55431;

	// Ctor
	public CGetTrunkChannelInfoRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
