/*
 * Network request with id 55453 holding only the caller's domain code and token; the matching
 * reply type uses 55455.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CTrunkChannelRecordControlReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55453;

	// Ctor
	public CTrunkChannelRecordControlReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
