/*
 * Reply with id 4715 holding a result code, a description and the URL string in a field named
 * dynamicUrl.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetMobileDynamicUrlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 4715;

	// Ctor
	public CGetMobileDynamicUrlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String dynamicUrl;
	public String strResultDescribe;
}
