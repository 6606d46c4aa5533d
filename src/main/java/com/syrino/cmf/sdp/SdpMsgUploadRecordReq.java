/*
 * Request naming a file, a task id, an upload host and port, an action time string and a user id;
 * the constructor sets its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgUploadRecordReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45030;

	// Ctor
	public SdpMsgUploadRecordReq() {
		super(SelfMessageId);
	}

	public String m_fileName;
	public String m_strTaskId;
	public String m_strUploadIP;
	public int m_nUploadPort;
	public String m_strActionTime;
	public String m_strUserId;
}
