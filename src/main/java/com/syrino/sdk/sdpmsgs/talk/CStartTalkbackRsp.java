/*
 * Reply to the start request, id 54303, returning the talkback's numeric id and domain code along
 * with a result code and description.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageBase;

public class CStartTalkbackRsp extends SdpMessageBase {

	// Msg Id
	public static final int SelfMessageId = 54303;

	// Ctor
	public CStartTalkbackRsp() {
		super(SelfMessageId);
	}

	public int nTalkbackID;
	public String strTalkbackDomainCode;
	public int nResultCode;
	public String strResultDescribe;
}
