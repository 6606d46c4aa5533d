/*
 * Notification carrying a picture code, thumbnail path, similarity value and person code; the
 * constructor sets its fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgFRAlarmNotify extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45056;

	// Ctor
	public SdpMsgFRAlarmNotify() {
		super(SelfMessageId);
	}

	public String m_strPicCode;
	public String m_strThumbPath;
	public int m_nSimilarity;
	public String m_strPersonCode;
}
