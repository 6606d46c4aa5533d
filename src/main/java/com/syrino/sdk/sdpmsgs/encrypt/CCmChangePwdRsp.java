/*
 * Password change response holding the session ID, a result code where 0 means success, and a
 * description used on failure. toString prints all three fields.
 */
package com.syrino.sdk.sdpmsgs.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CCmChangePwdRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 0xB189;

	// Ctor
	public CCmChangePwdRsp() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 请求消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nm_nSessionId " + m_nSessionId
		        + "\nnResultCode " + m_nResultCode
		        + "\nstrResultDescribe " + m_strResultDescribe + "\n";
	}

	/**
	 * Package-private, so only code in this package can read or set the session ID directly.
	 */
	int m_nSessionId; // Session id
	public int m_nResultCode; // 结果码,0表示成功，非0表示失败
	public String m_strResultDescribe; // 结果码为失败时的描述信息

}
