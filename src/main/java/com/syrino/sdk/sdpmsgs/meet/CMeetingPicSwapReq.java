/*
 * Network message 54465 naming a meeting by domain, id and URL, the caller's domain and token, and
 * a swap as start and end x,y integer points.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingPicSwapReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54465;

	// Ctor
	public CMeetingPicSwapReq() {
		super(SelfMessageId);
	}

	public String strMeetingDomainCode;
	public int nMeetingID;
	public String strMeetingUrl;
	public String strUserDomainCode;
	public String strUserTokenID;
	public int nStartXpoint;
	public int nStartYpoint;
	public int nEndXpoint;
	public int nEndYpoint;
}
