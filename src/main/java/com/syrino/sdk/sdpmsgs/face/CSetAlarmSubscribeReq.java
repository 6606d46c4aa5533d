/*
 * Network message 54925 sending the caller's domain, user id and token with lstAlarmTypeID, boxed
 * integer ids typed as a List rather than ArrayList.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.List;

public class CSetAlarmSubscribeReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54925;

	// Ctor
	public CSetAlarmSubscribeReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserID;
	public String strUserTokenID;
	public List<Integer> lstAlarmTypeID;
}
