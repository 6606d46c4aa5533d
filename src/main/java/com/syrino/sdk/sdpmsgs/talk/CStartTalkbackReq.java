/*
 * Network request with id 54301 that opens a talkback from the caller's identity and name, the
 * talkback's name, description and trunk text, four int settings and a list of invited users.
 */
package com.syrino.sdk.sdpmsgs.talk;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.ArrayList;

public class CStartTalkbackReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54301;

	// Ctor
	public CStartTalkbackReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strUserName;
	public String strTalkbackName;
	public String strTalkbackDesc;
	public String strTrunkPara;
	public int nMode;
	public int nInviteStyle;
	public int nVoiceIntercom;
	public int nRecord;
	/**
	 * Null until assigned; each ToUser entry names one user by id, domain code and name.
	 */
	public ArrayList<ToUser> listToUser;

	public static class ToUser {
		public String strToUserID;
		public String strToUserDomainCode;
		public String strToUserName;
	}
}
