/*
 * Reply with a service session number, a numeric code and a result text; the constructor sets its
 * fixed id.
 */
package com.syrino.cmf.sdp;

public class SdpMsgStartPlayRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 45005;

	// Ctor
	public SdpMsgStartPlayRsp() {
		super(SelfMessageId);
	}

	public int m_nServiceSessionID;
	public int m_nCode;
	public String m_strResult;
}
