/*
 * Network request with id 55425 that filters trunk channels by domain code, key, user and a
 * creation time range given as strings, with paging through nPage, nSize and nReverse.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CQueryTrunkChannelListAllReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55425;

	// Ctor
	public CQueryTrunkChannelListAllReq() {
		super(SelfMessageId);
	}

	public String strUserDomainCode;
	public String strUserTokenID;
	public String strTrunkChannelDomainCode;
	public String strTrunkChannelKey;
	public String strTcUserDomainCode;
	public String strTcUserID;
	public String strBeginCreateTime;
	public String strEndCreateTime;
	public int nPage;
	public int nSize;
	public int nReverse;
}
