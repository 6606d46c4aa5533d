/*
 * Field-less message; the constructor sets its fixed id, which is all it carries.
 */
package com.syrino.cmf.sdp;

public class SdpMsgLanViewerNotAliveNotify extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45382;

	// Ctor
	public SdpMsgLanViewerNotAliveNotify() {
		super(SelfMessageId);
	}
}
