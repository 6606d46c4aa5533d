/*
 * A response with a result code and description plus the user's token, domain name and domain
 * code.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUserRegisterRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54003;

	// Ctor
	public CUserRegisterRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
	public String strUserTokenID;
	public String strUserDomainName;
	public String strUserDomainCode;
}
