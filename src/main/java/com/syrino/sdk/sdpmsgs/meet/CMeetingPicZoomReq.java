/*
 * Network message 54461 naming a meeting by domain, id and URL, with the caller's domain and token
 * and one x,y integer point.
 */
package com.syrino.sdk.sdpmsgs.meet;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMeetingPicZoomReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54461;

	// Ctor
	public CMeetingPicZoomReq() {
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
