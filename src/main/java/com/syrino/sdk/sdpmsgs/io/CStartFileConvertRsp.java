/*
 * Message 55083 holding only an integer result code; unlike most responses it has no description
 * field.
 */
package com.syrino.sdk.sdpmsgs.io;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartFileConvertRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55083;

	// Ctor
	public CStartFileConvertRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
}
