/*
 * Network message 55201 that sends only the caller's user domain code and token id, with no
 * meeting fields.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSendNotifyPredetermineMeetingReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55201;

	// Ctor
	public CSendNotifyPredetermineMeetingReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
