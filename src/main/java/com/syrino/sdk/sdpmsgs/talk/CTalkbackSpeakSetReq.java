/*
 * Network request with id 54349 that sets speaking for a list of users in one talkback named by
 * domain code and id.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;
import com.syrino.sdk.sdkabi._params.SdkBaseParams;

import java.util.ArrayList;

public class CTalkbackSpeakSetReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54349;

	// Ctor
	public CTalkbackSpeakSetReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTalkbackDomainCode;
	public int nTalkbackID;
	public ArrayList<User> lstUser;

	public static class User {
		public int nSetSpeak;
		public String strUserDomainCode;
		public String strUserID;
		/**
		 * Mute maps to nSetSpeak 0; any other status, null included, maps to 1, because the test
		 * is a plain equality against Mute.
		 */
		public void setMode(SdkBaseParams.MuteStatus mode) {
			nSetSpeak = mode == SdkBaseParams.MuteStatus.Mute ? 0 : 1;
		}
	}
}
