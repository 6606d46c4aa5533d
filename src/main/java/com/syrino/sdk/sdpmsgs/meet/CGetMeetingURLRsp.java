/*
 * Message 54419 returning a result code, two URL strings named for SD and HD, and a result
 * description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CGetMeetingURLRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54419;

	// Ctor
	public CGetMeetingURLRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strMeetingSdUrl;
	public String strMeetingHdUrl;
	public String strResultDescribe;
}
