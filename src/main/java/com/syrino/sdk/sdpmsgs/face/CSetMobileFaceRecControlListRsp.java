/*
 * Message 54895 on SdpMessageBase holding a result code and a result description, both at Java
 * defaults until set.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetMobileFaceRecControlListRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54895;

	// Ctor
	public CSetMobileFaceRecControlListRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
