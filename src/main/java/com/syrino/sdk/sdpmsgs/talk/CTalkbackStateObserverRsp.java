/*
 * Reply to the state observer request, id 54345, holding a numeric result code and a description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CTalkbackStateObserverRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54345;

	// Ctor
	public CTalkbackStateObserverRsp() {
		super(SelfMessageId);
	}

	public int nResultCode;
	public String strResultDescribe;
}
