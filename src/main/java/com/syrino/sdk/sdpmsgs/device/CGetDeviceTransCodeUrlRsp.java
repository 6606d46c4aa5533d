/*
 * Message 54602 returning a result code, a device URL, a transcode id and a description; the int
 * fields read as 0 until assigned.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetDeviceTransCodeUrlRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54602;

	// Ctor
	public CGetDeviceTransCodeUrlRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strDeviceUrl;
	public int nTransCodeID;
	public String strResultDescribe;
}
