/*
 * Network message 54502 sending the caller's domain and token, a recipient domain and id, the
 * message text and an int nImportant flag.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CSendMsgToUserReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54502;

	// Ctor
	public CSendMsgToUserReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strToUserDomainCode;
	public String strToUserID;
	public String strMsg;
	public int nImportant;
}
