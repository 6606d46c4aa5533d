/*
 * Notification message 54929 on SdpMessageNotify that declares no fields of its own, only the id.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNotify;

public class CServerNotifyAlarmInfo extends SdpMessageNotify {

	// Msg Id
	public static final int SelfMessageId = 54929;

	// Ctor
	public CServerNotifyAlarmInfo() {
		super(SelfMessageId);
	}
}
