/*
 * Message 54606 returning a result code, a record URL, an integer transcode id and a description
 * of the result.
 */
package com.syrino.sdk.sdpmsgs.device;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CPlaybackTransCodeRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54606;

	// Ctor
	public CPlaybackTransCodeRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strRecordUrl;
	public int nTransCodeID;
	public String strResultDescribe;
}
