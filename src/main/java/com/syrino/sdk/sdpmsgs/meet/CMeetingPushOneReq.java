/*
 * Network message 54477 with the same fields as CMeetingPicZoomReq: meeting domain, id and URL,
 * caller domain and token, and an x,y point.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingPushOneReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54477;

	// Ctor
	public CMeetingPushOneReq() {
		super(SelfMessageId);
	}

	public String strMeetingDomainCode;
	public int nMeetingID;
	public String strMeetingUrl;
	public String strUserDomainCode;
	public String strUserTokenID;
	public int nXpoint;
	public int nYpoint;
}
