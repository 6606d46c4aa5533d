/*
 * Network message 54407 sending the caller's domain, token and name, the meeting domain and id,
 * and three int flags: nIsAgree, nIsOnlyAudio and nPicMode.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CJoinMeetingReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54407;

	// Ctor
	public CJoinMeetingReq() {
		super(SelfMessageId);
	}

	public int nIsAgree;
	public String strUserDomainCode;
	public String strUserTokenID;
	public String strUserName;
	public String strMeetingDomainCode;
	public int nMeetingID;
	public int nIsOnlyAudio;
	public int nPicMode;
}
