/*
 * A response with a result code and description; its constructor hands the base this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUploadLogInfoRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55222;

	// Ctor
	public CUploadLogInfoRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
