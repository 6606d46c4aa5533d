/*
 * Password change request holding a session ID and the old and new passwords. toString prints
 * fixed asterisks in place of both passwords, so the string it returns never contains them.
 */
package com.syrino.sdk.sdpmsgs.encrypt;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CCmChangePwdReq extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 0xB188;

	// Ctor
	public CCmChangePwdReq() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 请求消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nm_nSessionId " + m_nSessionId
		        + "\nm_strOldPwd ******"
		        + "\nm_strNewPwd ******" + "\n";
	}

	public int m_nSessionId; // Session id
	public String m_strOldPwd; // 旧密码
	public String m_strNewPwd; // 新密码
}
