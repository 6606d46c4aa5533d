/*
 * Reply with a numeric result code and a result text, tagged with its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgEnableFaceProcessorRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45058;

	// Ctor
	public SdpMsgEnableFaceProcessorRsp() {
		super(SelfMessageId);
	}

	public int m_nReusultCode;
	public String m_strResult;
}
