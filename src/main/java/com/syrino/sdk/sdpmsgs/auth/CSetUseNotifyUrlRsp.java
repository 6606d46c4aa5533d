/*
 * A response with a result code and description; its constructor hands the base this message id.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetUseNotifyUrlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55047;

	// Ctor
	public CSetUseNotifyUrlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
