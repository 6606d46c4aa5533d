/*
 * Network request with id 382 pairing the caller's token with a stream address made of domain,
 * device, channel and stream codes.
 */
package com.syrino.sdk.sdpmsgs.video;

import com.syrino.cmf.sdp.SdpMessageNetwork;

public class CGetDynamicUrlCTSReq extends SdpMessageNetwork {

	// Msg Id
	public static final int SelfMessageId = 382;

	// Ctor
	public CGetDynamicUrlCTSReq() {
		super(SelfMessageId);
	}

	/**
	 * Created with the message, so callers can set its four codes directly without assigning a
	 * Struct first.
	 */
	public Struct serviceUrl = new Struct();
	public String strUserTokenID;

	public static class Struct {
		public String strDomainCode;
		public String strDeviceCode;
		public String strChannelCode;
		public String strStreamCode;
	}
}
