/*
 * Reply with id 384, two above the request's 382, returning a result code, the dynamic URL string
 * and a description.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetDynamicUrlSTCRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 384;

	// Ctor
	public CGetDynamicUrlSTCRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strDynamicUrl;
	public String strResultDescribe;
}
