/*
 * Keep-alive response holding a result code and a description. toString prints the class name,
 * message ID and description, but not the result code.
 */
package com.syrino.sdk.sdpmsgs.auth;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CUserKeepAliveRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 0xD3F7;

	// Ctor
	public CUserKeepAliveRsp() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 响应消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nstrResultDescribe" + strResultDescribe;
	}

	public int nResultCode; // 结果码
	public String strResultDescribe; // 结果描述
}
