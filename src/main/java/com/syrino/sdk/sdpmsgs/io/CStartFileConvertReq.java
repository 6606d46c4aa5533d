/*
 * Network message 55081 that carries only the user domain code and token id, with no file fields.
 */
package com.syrino.sdk.sdpmsgs.io;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CStartFileConvertReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55081;

	// Ctor
	public CStartFileConvertReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
}
