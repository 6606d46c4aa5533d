/*
 * Network message 54913 sending the user domain and token with a position as longitude and
 * latitude strings, a person code, a picture code and an integer similarity.
 */
package com.syrino.sdk.sdpmsgs.face;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CMobileNotifyAlarmReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 54913;

	// Ctor
	public CMobileNotifyAlarmReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strLongitude;
	public String strLatitude;
	public String strPersonCode;
	public String strPicCode;
	public int nSimilarity;
}
