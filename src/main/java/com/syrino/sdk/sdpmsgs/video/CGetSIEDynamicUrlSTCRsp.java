/*
 * Reply with id 5011, two above the request's 5009, holding a result code and description.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetSIEDynamicUrlSTCRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 5011;

	// Ctor
	public CGetSIEDynamicUrlSTCRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
