/*
 * Message 55203 holding a result code and a result description, both unset when the constructor
 * returns.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSendNotifyPredetermineMeetingRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 55203;

	// Ctor
	public CSendNotifyPredetermineMeetingRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
