/*
 * Network message 54023 sending a user domain code and listUser, UserInfo entries holding one user
 * id each; no token field is declared.
 */
package com.syrino.sdk.sdpmsgs.social;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.ArrayList;

public class CQueryUserListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54023;

	// Ctor
	public CQueryUserListReq() {
		super(SelfMessageId);
	}

	public ArrayList<UserInfo> listUser;
	public String strUserDomainCode;

	public static class UserInfo {
		public String strUserID;
	}
}
