/*
 * Request with user domain, token, session id, group code and save path; the matching reply type
 * also has a session id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgGetFRBlackListReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45054;

	// Ctor
	public SdpMsgGetFRBlackListReq() {
		super(SelfMessageId);
	}

	public String m_strUserDomainCode;
	public String m_strUserTokenID;
	public int m_nSessionId;
	public String m_strGroupCode;
	public String m_strSaveFilePath;
}
