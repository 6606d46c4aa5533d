/*
 * Network request with id 55425 that carries the same filters and paging ints as the list-all
 * request plus an nTrunkChannelType int; its reply type uses 55427.
 */
package com.syrino.sdk.sdpmsgs.talk.trunkchannel;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CQueryTrunkChannelListReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 55425;

	// Ctor
	public CQueryTrunkChannelListReq() {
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
	/**
	 * Plain int that stays 0 unless set.
	 */
	public int nTrunkChannelType;
	public int nPage;
	public int nSize;
	public int nReverse;
}
