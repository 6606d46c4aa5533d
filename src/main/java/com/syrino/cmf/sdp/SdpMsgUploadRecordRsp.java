/*
 * Reply with a result code and counts of uploaded and total chunks; the constructor sets its fixed
 * id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgUploadRecordRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45031;

	// Ctor
	public SdpMsgUploadRecordRsp() {
		super(SelfMessageId);
	}

	public int m_nResultCode;
	public int m_nUploadChunks;
	public int m_nTotalChunks;
}
