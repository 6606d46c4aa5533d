/*
 * Reply with a numeric result code and a result text, tagged with its fixed id at construction.
 */
package com.syrino.cmf.sdp;

public class SdpMsgStartCaptureRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45013;

	// Ctor
	public SdpMsgStartCaptureRsp() {
		super(SelfMessageId);
	}

	public int m_nResultCode;
	public String m_strResultDsc;
}
