/*
 * Network message 54413 naming a meeting by domain and id and listing invitees as
 * CStartMeetingReq.UserInfo entries, so that nested type's shape governs this list too.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

import java.util.ArrayList;

public class CInviteUserMeetingReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54413;

	// Ctor
	public CInviteUserMeetingReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strMeetingDomainCode;
	public int nMeetingID;
	public ArrayList<CStartMeetingReq.UserInfo> lstMeetingUserInfo;
}
