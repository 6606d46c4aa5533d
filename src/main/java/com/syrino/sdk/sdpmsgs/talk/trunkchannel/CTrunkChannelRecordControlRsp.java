/*
 * Reply to the trunk channel record control request, id 55455, two above the request, holding a
 * result code and description.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CTrunkChannelRecordControlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55455;

	// Ctor
	public CTrunkChannelRecordControlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
