/*
 * Request naming one file by m_fileName; the constructor sets its fixed message id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgStopUploadRecordReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45033;

	// Ctor
	public SdpMsgStopUploadRecordReq() {
		super(SelfMessageId);
	}

	public String m_fileName;
}
