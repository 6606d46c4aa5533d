/*
 * Network message 54027 sending the caller's domain and token with listFriend, Friend entries that
 * each name a user by domain code and user id; the list stays null until assigned.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.ArrayList;

public class CSetUserFriendReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54027;

	// Ctor
	public CSetUserFriendReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public ArrayList<Friend> listFriend;

	public static class Friend {
		public String strUserDomainCode;
		public String strUserID;
	}
}
