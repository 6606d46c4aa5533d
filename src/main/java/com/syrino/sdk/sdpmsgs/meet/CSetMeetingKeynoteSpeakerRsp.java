/*
 * Response to setting the keynote speaker, holding a result code where 0 means success and a
 * description used on failure. toString prints only the message ID and the description.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CSetMeetingKeynoteSpeakerRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 0xD7C4;

	// Ctor
	public CSetMeetingKeynoteSpeakerRsp() {
		super(SelfMessageId);
	}

	// Get Message String
	public String toString() {
		return getClass().getSimpleName() + " 响应消息--->\n" +
				"消息号：" + SelfMessageId
		        + "\nstrResultDescribe" + strResultDescribe;
	}

	public int nResultCode; // 结果码,0表示成功，非0表示失败
	public String strResultDescribe; // 结果码为失败时的描述信息
}
