/*
 * Network message 55224 with only the user domain code and token id; no layout type field is
 * declared.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingChangeLayoutTypeReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55224;

	// Ctor
	public CMeetingChangeLayoutTypeReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
